/*
 * Builds a scrollable subject page from a plain list of SubjectItem values. SubjectPage draws the
 * banner and heading, then hands every item to SubjectItemCard. SubjectItemCard picks a row or
 * column arrangement and fills it through ItemIcon and ItemTexts. The ListLayout value from the
 * caller decides whether items stack one per line or are paired into rows with chunked(2). Nothing
 * here keeps state: a card only passes its own item back to onItemClick, so what a tap does is up
 * to the caller.
 */
package home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.detail.SubjectItem
import coil.compose.AsyncImage
import quiz.AppColors

/** How [SubjectCommonPage.SubjectPage] lays out its items. */
enum class ListLayout {
    GRID_TWO_COLUMN,
    VERTICAL_LIST
}

/** The subject 2 and 3 home pages: a banner, a heading and the maneuver items. */
object SubjectCommonPage {

    /**
     * Shows the banner, the heading and the items in list order (icon, title, hint). The page
     * scrolls itself; a tap on an item calls [onItemClick] with that item.
     */
    @Composable
    fun SubjectPage(
        title: String,
        bannerImageRes: Int,
        items: List<SubjectItem>,
        layoutType: ListLayout,
        onItemClick: (SubjectItem) -> Unit
    ) {
        // verticalScroll comes before padding, so the 16 dp side padding lies inside the scrolled
        // content. Banner, heading and all items scroll together, and every item is composed at
        // once through forEach.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            // The model is a drawable resource id rather than a URL. Crop fills the full width of
            // the 120 dp band and trims whatever overflows, before the 15 dp corners are clipped.
            AsyncImage(
                model = bannerImageRes,
                contentDescription = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .clip(RoundedCornerShape(15.dp)),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Medium, color = AppColors.text)
            Spacer(modifier = Modifier.height(12.dp))
            when (layoutType) {
                ListLayout.VERTICAL_LIST -> items.forEach { item ->
                    SubjectItemCard(item, Modifier.fillMaxWidth(), inGrid = false, onItemClick = onItemClick)
                    Spacer(modifier = Modifier.height(12.dp))
                }
                // An odd count leaves the last row with one card and an empty cell.
                ListLayout.GRID_TWO_COLUMN -> items.chunked(2).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Modifier.weight(1f) is the Row scope's weight, so cards share the width
                        // left after the 12 dp gap. A 328 dp row gives each card (328 − 12) / 2 =
                        // 158 dp.
                        row.forEach { item -> SubjectItemCard(item, Modifier.weight(1f), inGrid = true, onItemClick = onItemClick) }
                        // Five items chunk into [a, b], [c, d], [e]. The weighted Spacer takes the
                        // second half of the last row, so e keeps the same width as the cards
                        // above it instead of spanning the row.
                        if (row.size == 1) Spacer(modifier = Modifier.weight(1f))
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }

    /** A list card puts the icon left of the texts; a grid cell, being narrow, puts it above them. */
    @Composable
    private fun SubjectItemCard(item: SubjectItem, modifier: Modifier, inGrid: Boolean, onItemClick: (SubjectItem) -> Unit) {
        // Modifier order matters here. Shadow and background are drawn first, clickable wraps the
        // padded area so the whole card is the tap target, and the final padding only insets the
        // content. indication = null means a tap shows no ripple.
        val cardModifier = modifier
            .shadow(elevation = 3.dp, shape = RoundedCornerShape(15.dp))
            .background(AppColors.cardBackground, RoundedCornerShape(15.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                onItemClick(item)
            }
            .padding(horizontal = 12.dp, vertical = 10.dp)
        if (inGrid) {
            Column(modifier = cardModifier, horizontalAlignment = Alignment.CenterHorizontally) {
                ItemIcon(item)
                Spacer(modifier = Modifier.height(6.dp))
                ItemTexts(item, Alignment.CenterHorizontally)
            }
        } else {
            Row(modifier = cardModifier, verticalAlignment = Alignment.CenterVertically) {
                ItemIcon(item)
                Spacer(modifier = Modifier.width(12.dp))
                ItemTexts(item, Alignment.Start)
            }
        }
    }

    /**
     * The icon box is a fixed 44 dp and uses Fit, so artwork that is not square keeps its aspect
     * ratio inside that box.
     */
    @Composable
    private fun ItemIcon(item: SubjectItem) {
        AsyncImage(
            model = item.iconRes,
            contentDescription = item.title,
            modifier = Modifier.size(44.dp),
            contentScale = ContentScale.Fit
        )
    }

    @Composable
    private fun ItemTexts(item: SubjectItem, alignment: Alignment.Horizontal) {
        Column(horizontalAlignment = alignment) {
            Text(
                text = item.title, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = AppColors.text,
                maxLines = 1, overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The hint is also capped at one line, but with the default overflow it is clipped
            // instead of ending in an ellipsis.
            Text(text = item.hint, fontSize = 12.sp, color = AppColors.highlight, maxLines = 1)
        }
    }
}
