/*
 * Composables for a practice screen: a bottom button that either moves to the next question or
 * finishes the set, a Scaffold page wrapper using the palette background, and a row showing
 * progress beside a title. The button and the progress row both take a zero-based index and a
 * total count from the caller.
 */
package practice.ui

import theme.ThemeDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import quiz.AppColors

/**
 * 功能: 练习底部按钮栏
 */
@Composable
fun practiceBottomButton(
    index: Int,
    total: Int,
    enabled: Boolean,
    onNext: () -> Unit,
    onComplete: () -> Unit
) {
    // The click lambda is remembered against index, total and both callbacks, so it is rebuilt
    // whenever any of them changes and never acts on a stale index.
    Button(
        onClick = remember(index, total, onNext, onComplete) {
            {
                // Only the last index takes the completion branch: with total 5, index 4 calls
                // onComplete. With total 0 or 1, index 0 also completes.
                if (index < total - 1) {
                    onNext()
                } else {
                    onComplete()
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (enabled) AppColors.palette.primary else Color.Gray
        )
    ) {
        // The label uses the same index test as the click, so the text always matches the action.
        Text(
            if (index < total - 1) "下一题" else "完成练习",
            fontSize = 16.sp,
            color = Color.White
        )
    }
}

/**
 * 功能: 页面容器
 */
@Composable
fun pageContainer(
    topBar: @Composable () -> Unit = ThemeDefaults.topBar(),
    content: @Composable (androidx.compose.foundation.layout.PaddingValues) -> Unit
) {
    // Scaffold's padding is passed unchanged to content, which must apply it itself.
    Scaffold(
        topBar = topBar,
        backgroundColor = AppColors.palette.background,
        content = { paddingValues -> content(paddingValues) }
    )
}

/**
 * 功能: 进度信息栏
 */
@Composable
fun progressInfo(
    index: Int,
    total: Int,
    title: String
) {
    // SpaceBetween places the counter at the start and the title at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The index is zero-based, so it is shown plus one: index 0 of 10 reads "1/10".
        Text(
            text = "${index + 1}/$total",
            color = AppColors.palette.text,
            fontSize = 13.sp
        )
        Text(
            text = title,
            color = AppColors.palette.text,
            fontSize = 13.sp
        )
    }
}
