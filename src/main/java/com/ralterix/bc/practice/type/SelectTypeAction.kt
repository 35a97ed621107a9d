/*
 * Stores one fixed type into the shared selection that the start and reset actions read.
 */
package com.ralterix.bc.practice.type

import androidx.compose.runtime.MutableState

internal class SelectTypeAction(
    private val type: Int,
    private val selectedType: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        selectedType.value = type
    }
}
