/*
 * Click callback that first reports its fixed index to onSelect, then calls onDismiss with false.
 */
package com.ralterix.bc.main.tab

internal class CompositeClickAction(
    private val onSelect: (Int) -> Unit,
    private val index: Int,
    private val onDismiss: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelect(index)
        onDismiss(false)
    }
}
