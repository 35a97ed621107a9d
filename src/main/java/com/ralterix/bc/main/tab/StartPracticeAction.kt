/*
 * Opens the wrong answer practice screen for the currently selected subject.
 */
package com.ralterix.bc.main.tab

internal class StartPracticeAction(
    private val context: android.content.Context,
    private val selectedSubject: androidx.compose.runtime.MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        val intent = android.content.Intent(context, com.ralterix.bc.practice.wrong.SolviVelActivity::class.java).apply {
            // The subject is read when the click happens, not when the action is built.
            putExtra("wrong_subject_type", getSelectedSubject(selectedSubject))
        }
        context.startActivity(intent)
    }
}
