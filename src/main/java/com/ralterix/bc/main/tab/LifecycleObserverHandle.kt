/*
 * Disposal result that detaches one lifecycle observer from its owner.
 */
package com.ralterix.bc.main.tab

class LifecycleObserverHandle(
    private val owner: androidx.lifecycle.LifecycleOwner,
    private val observer: androidx.lifecycle.LifecycleEventObserver,
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        // Removes only the observer given at construction.
        owner.lifecycle.removeObserver(observer)
    }
}
