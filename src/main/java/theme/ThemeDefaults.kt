/*
 * Supplies fixed UI pieces. topBar returns an empty composable lambda, and scaffoldTopBar draws a
 * titled bar below the status bar. Every other function emits a single material3 Text with a fixed
 * Chinese string, for dialog titles, bodies and buttons.
 */
package theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Default top bars and the profile dialogs' texts.
 */
object ThemeDefaults {

    /** The practice pages' default top bar: none. */
    fun topBar(): @Composable () -> Unit = {}

    /** The profile tab's title bar. */
    @Composable
    fun scaffoldTopBar() {
        // statusBarsPadding comes before height, so the bar's 48 dp sits below the status-bar
        // inset rather than being reduced by it. The title is centred within those 48 dp.
        Box(Modifier.fillMaxWidth().statusBarsPadding().height(48.dp), contentAlignment = Alignment.Center) {
            Text(text = "我的", color = Color(0xFF333333), fontSize = 18.sp, fontWeight = FontWeight.Medium)
        }
    }

    /**
     * Each of these returns the Unit of Text, so callers place them as composable slot content,
     * not as strings.
     */
    @Composable
    fun agreementConfirmText() = Text("确认撤销")

    @Composable
    fun agreementCancelText() = Text("取消")

    @Composable
    fun agreementTitle() = Text("温馨提示")

    @Composable
    fun revokeConfirmText() = Text("确定")

    @Composable
    fun revokeCancelText() = Text("取消")

    @Composable
    fun revokeTitle() = Text("撤销同意")

    @Composable
    fun revokeText() = Text("确定撤销对用户协议和隐私政策的同意?")

    @Composable
    fun cancelConfirmText() = Text("确定")

    @Composable
    fun cancelDismissText() = Text("取消")

    @Composable
    fun cancelTitle() = Text("注销账号")

    @Composable
    fun cancelText() = Text("注销后将清空当前所有信息并退出应用，确定注销?")
}
