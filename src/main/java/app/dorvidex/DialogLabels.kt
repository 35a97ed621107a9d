/*
 * Each function returns a new composable lambda rather than drawing text itself, so the dialog can
 * hand them to its slots. The placeholder lambda's type is nullable; the two labels are RowScope
 * extensions, the form button content takes.
 */
package app.dorvidex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import quiz.AppColors

/** Texts of the exam-countdown dialog: the field's placeholder and the two button labels. */
object DialogLabels {
    fun placeholder(): (@Composable () -> Unit)? = {
        Text("请输入天数", color = AppColors.subtitleColor(), fontSize = 16.sp)
    }

    fun dismissLabel(): @Composable RowScope.() -> Unit = {
        Text("取消", color = AppColors.textPrimary(), fontSize = 16.sp)
    }

    /**
     * The confirm label is fixed white, while the placeholder and the cancel label take their
     * colours from AppColors.
     */
    fun confirmLabel(): @Composable RowScope.() -> Unit = {
        Text("确定", color = Color.White, fontSize = 16.sp)
    }
}
