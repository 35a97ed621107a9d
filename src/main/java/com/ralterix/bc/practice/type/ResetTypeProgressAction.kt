/*
 * Clears saved answer records for whichever type is selected at call time, then bumps the refresh
 * counter so readers reload.
 */
package com.ralterix.bc.practice.type

import androidx.compose.runtime.MutableState
import app.storage.AnswerRecordStore

internal class ResetTypeProgressAction(
    private val subjectType: Int,
    private val selectedType: MutableState<Int>,
    private val refreshCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        AnswerRecordStore.clearTypePractice(subjectType, selectedType.value)
        refreshCount.value += 1
    }
}
