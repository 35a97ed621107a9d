package com.ralterix.bc.main.tab

import app.storage.LabelFormatter

// Stores the chosen index, updates the derived value, bumps the refresh counter and closes the menu.
internal class IndexSelectionHandler(
    private val selectedIndex: androidx.compose.runtime.MutableState<Int>,
    private val menuState: androidx.compose.runtime.MutableState<String>,
    private val count: androidx.compose.runtime.MutableState<Int>,
    private val menuExpanded: androidx.compose.runtime.MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        setIntValue(selectedIndex, value)
        // The menu text is recomputed from the new index.
        setMenuValue(menuState, LabelFormatter.format(value))
        // The counter rises even when the same index is picked again, which forces a refresh.
        val current = getCountValue(count)
        setCountValue(count, current + 1)
        setFlagValue(menuExpanded, false)
    }
}
