/*
 * Each helper reads or writes the value of one MutableState directly. A write to a state that
 * composition reads schedules recomposition of its readers.
 */
package com.ralterix.bc.main.tab

import androidx.compose.runtime.MutableState

// Reads and writes of the wrong tab's MutableState holders, used by its helper classes.
internal fun setFlagValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Same body as setFlagValue.
 */
internal fun setDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setIntValue(state: MutableState<Int>, value: Int) {
    state.value = value
}

internal fun setMenuValue(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Returns the value current at the moment of the call; a later write does not change what was
 * returned.
 */
internal fun getCountValue(state: MutableState<Int>): Int = state.value

internal fun setCountValue(state: MutableState<Int>, value: Int) {
    state.value = value
}

internal fun getSelectedSubject(state: MutableState<Int>): Int = state.value
