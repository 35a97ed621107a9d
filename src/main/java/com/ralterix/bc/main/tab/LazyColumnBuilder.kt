/*
 * Fills a lazy column with five items in a fixed order: banner, review plan, title, category list
 * and practice button. Counts are fixed at construction, while dialogVisible and selectedSubject
 * are live states shared with the items.
 */
package com.ralterix.bc.main.tab

import app.storage.AnswerRecord

internal class LazyColumnBuilder(
    private val bannerTotal: Int,
    private val bannerTodayNew: Int,
    private val planDone: Int,
    private val planTotal: Int,
    private val dialogVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val record: AnswerRecord,
    private val selectedSubject: androidx.compose.runtime.MutableState<Int>,
    private val context: android.content.Context,
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(lazyColumn: androidx.compose.foundation.lazy.LazyListScope) {
        // Each item creates its content object when it composes, using the values captured by this
        // builder.
        lazyColumn.item { HeaderItemContent(bannerTotal, bannerTodayNew).renderHeader(this) }
        lazyColumn.item { ActionItemContent(planDone, planTotal, dialogVisible).renderActions(this) }
        // The title item reuses a shared content lambda instead of building a new content object.
        lazyColumn.item(content = WrongQuizComposables.itemTitleLambda)
        // The list and the practice button read the same selectedSubject state, so the button
        // launches the subject the list currently shows.
        lazyColumn.item { ListItemContent(record, selectedSubject).renderList(this) }
        lazyColumn.item { PracticeButtonItem(context, selectedSubject).renderPracticeButton(this) }
    }
}
