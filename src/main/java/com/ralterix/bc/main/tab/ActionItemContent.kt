/*
 * Renders the review plan card for one lazy list item from fixed done and total counts, with a
 * click action that sets the shared dialog flag.
 */
package com.ralterix.bc.main.tab

internal class ActionItemContent(
    private val done: Int,
    private val total: Int,
    private val dialogVisible: androidx.compose.runtime.MutableState<Boolean>,
) {
    @androidx.compose.runtime.Composable
    fun renderActions(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        ReviewPlanCard(
            done,
            total,
            androidx.compose.runtime.remember(dialogVisible) { SetTrueAction(dialogVisible) },
        )
    }
}
