/*
 * Renders a full-screen, centred summary of a finished practice run: a pass or fail headline, the
 * total, correct and wrong counts, an optional percentage score, and action buttons. Everything
 * derives from the parameters on each recomposition. No state is held. Pass status is computed
 * once and reused for the headline and score colours.
 */
package practice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import quiz.AppColors

/**
 * The wrong count is only displayed. It feeds neither the pass check nor the score, which divides
 * by total rather than correct plus wrong.
 */
@Composable
fun PracticeResultPage(
    total: Int,
    correct: Int,
    wrong: Int,
    title: String = "练习完成",
    passCount: Int? = null,  // null 时不计分，总视为通过
    onRetry: (() -> Unit)? = null,  // 为 null 时不显示该按钮
    onBack: () -> Unit
) {
    // Passing compares the raw correct count against passCount, not the percentage; with passCount
    // 6, correct 5 fails and correct 6 passes.
    val passed = passCount == null || correct >= passCount
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The caller's title appears only on success; a failure always shows the fixed
            // encouragement text instead.
            val resultText = if (passed) "🎉 $title！" else "😅 未通过，继续加油！"
            Text(
                text = resultText,
                fontSize = 28.sp,
                color = if (passed) Color(0xFF4CAF50) else AppColors.error(),
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(24.dp))
            Text(
                text = "共练习 $total 道题",
                fontSize = 18.sp,
                color = AppColors.textPrimary()
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = "正确: $correct 题",
                fontSize = 18.sp,
                color = Color(0xFF4CAF50),
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "错误: $wrong 题",
                fontSize = 18.sp,
                color = AppColors.error(),
                fontWeight = FontWeight.Medium
            )
            if (passCount != null) {
                Spacer(Modifier.height(4.dp))
                // Truncates rather than rounds, so 7 of 9 gives 77.77 and shows 77. With total 0,
                // the float division yields NaN (shown as 0) or Infinity (shown as Int.MAX_VALUE).
                Text(
                    text = "得分: ${(correct.toFloat() / total * 100).toInt()} 分",
                    fontSize = 24.sp,
                    color = if (passed) Color(0xFF4CAF50) else AppColors.textPrimary(),
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(24.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Placed first so the retry button sits left of the back button when both appear.
                if (onRetry != null) {
                    Button(onClick = onRetry, colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primary())) {
                        Text("🔄 重新做卷", color = Color.White)
                    }
                }
                // The back button is always shown, so the screen can always be left.
                Button(onClick = onBack, colors = ButtonDefaults.buttonColors(backgroundColor = Color.Gray)) {
                    Text("⬅ 返回首页", color = Color.White)
                }
            }
        }
    }
}
