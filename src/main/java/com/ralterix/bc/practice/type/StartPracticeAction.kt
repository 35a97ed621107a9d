/*
 * Starts practice for the subject and for the type selected when invoked, not when constructed, so
 * later selections apply.
 */
package com.ralterix.bc.practice.type

import android.content.Context
import androidx.compose.runtime.MutableState

internal class StartPracticeAction(
    private val context: Context,
    private val subjectType: Int,
    private val selectedType: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        startPractice(context, subjectType, selectedType.value)
    }
}
