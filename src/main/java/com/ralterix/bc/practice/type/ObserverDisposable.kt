/*
 * A cleanup handle that a DisposableEffect can return: when the effect is disposed, it detaches
 * the given lifecycle observer from its owner.
 */
package com.ralterix.bc.practice.type

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
