/*
 * Renders one lazy list item that shows the wrong question types from the record, filtered by the
 * selected subject.
 */
package com.ralterix.bc.main.tab

import app.storage.AnswerRecord

internal class ListItemContent(
    private val record: AnswerRecord,
    private val selectedSubject: androidx.compose.runtime.MutableState<Int>,
) {
    @androidx.compose.runtime.Composable
    fun renderList(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        // The subject is read on each composition, so a change to the state updates the list.
        WrongCategoryList(getSelectedSubject(selectedSubject), record.wrongQuestionTypes)
    }
}
