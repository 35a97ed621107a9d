/*
 * Renders the header banner for one lazy list item from a fixed total and today's new count.
 */
package com.ralterix.bc.main.tab

internal class HeaderItemContent(
    private val total: Int,
    private val todayNew: Int,
) {
    @androidx.compose.runtime.Composable
    fun renderHeader(scope: androidx.compose.foundation.lazy.LazyItemScope) {
        WrongBannerCard(total, todayNew)
    }
}
