/*
 * Holds two composable lambdas for the loading and error slots of a subcomposing Coil image. Both
 * draw the same full-width 120 dp light grey box, so switching from loading to error keeps the
 * same size. Only the centred content differs.
 */
package practice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import quiz.AppColors

/** What a question image shows while it loads and when it fails (Coil's SubcomposeAsyncImage slots). */
object ImagePlaceholders {
    /**
     * The Loading state argument is not read. The slot shows an indeterminate spinner in the
     * primary colour.
     */
    val loading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(
            Modifier.fillMaxWidth().height(120.dp).background(Color(0xFFEEEEEE)),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(Modifier.size(28.dp), color = AppColors.primary)
        }
    }

    val error: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        Box(
            Modifier.fillMaxWidth().height(120.dp).background(Color(0xFFEEEEEE)),
            contentAlignment = Alignment.Center
        ) {
            // The message is fixed text; the Error state and its cause are not read.
            Text("图片加载失败", color = AppColors.subtitleColor(), fontSize = 13.sp)
        }
    }
}
