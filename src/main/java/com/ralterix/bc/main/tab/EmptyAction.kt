/*
 * Shared no-op callback for places that require a click action.
 */
package com.ralterix.bc.main.tab

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
