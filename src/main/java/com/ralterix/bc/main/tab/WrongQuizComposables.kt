/*
 * Holds four composable lambdas as vals of a single object, so each lambda is built once and every
 * use gets the same instance: a bold 18 sp title, the WrongQuizScreen content, a list header, and
 * a button label.
 */
package com.ralterix.bc.main.tab

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import quiz.AppColors

internal object WrongQuizComposables {
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = "今日复习计划",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val contentLambda: @Composable () -> Unit = {
        WrongQuizScreen()
    }

    /**
     * The LazyItemScope receiver means this can only be invoked as a lazy list item, and the text
     * colour is read from AppColors.textPrimary() each time it composes.
     */
    val itemTitleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "错题列表",
            modifier = Modifier.padding(start = 4.dp),
            color = AppColors.textPrimary(),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The RowScope receiver fits row-based slots such as a button's content, and the label uses
     * the fixed AppColors.accent colour.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text("知道了", color = AppColors.accent)
    }
}
