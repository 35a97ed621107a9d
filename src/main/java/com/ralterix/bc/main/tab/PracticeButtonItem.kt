/*
 * Renders one lazy list item holding the continue review button, which starts practice for the
 * selected subject.
 */
package com.ralterix.bc.main.tab

internal class PracticeButtonItem(
    private val context: android.content.Context,
    private val selectedSubject: androidx.compose.runtime.MutableState<Int>,
) {
    @androidx.compose.runtime.Composable
    fun renderPracticeButton(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        // Creates a new action object on each composition.
        ContinueReviewButton(StartPracticeAction(context, selectedSubject))
    }
}
