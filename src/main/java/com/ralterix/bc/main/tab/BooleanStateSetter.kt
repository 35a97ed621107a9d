/*
 * Adapts a boolean state into a (Boolean) -> Unit callback that hands each value to setFlagValue.
 */
package com.ralterix.bc.main.tab

internal class BooleanStateSetter(
    private val flag: androidx.compose.runtime.MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        setFlagValue(flag, value)
    }
}
