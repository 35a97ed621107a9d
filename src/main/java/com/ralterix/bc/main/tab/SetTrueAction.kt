/*
 * Click action that passes true to setDialogVisible for the shared dialog state.
 */
package com.ralterix.bc.main.tab

internal class SetTrueAction(
    private val dialogVisible: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setDialogVisible(dialogVisible, true)
    }
}
