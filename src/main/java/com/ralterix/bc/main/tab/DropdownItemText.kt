/*
 * Draws one dropdown entry's label at a fixed 13 sp size, coloring it to mark whether this entry
 * is the selected one.
 */
package com.ralterix.bc.main.tab

import androidx.compose.ui.unit.sp

internal class DropdownItemText(
    private val selected: Int,
    private val index: Int,
    private val text: String,
) {
    @androidx.compose.runtime.Composable
    fun androidx.compose.foundation.layout.RowScope.render() {
        androidx.compose.material.Text(
            text = text,
            color = androidx.compose.ui.graphics.Color(
                if (selected == index) 0xFF2E7CF6 else 0xFF1A1A1A
            ),
            fontSize = 13.sp,
        )
    }
}
