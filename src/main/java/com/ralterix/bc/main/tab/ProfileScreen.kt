/*
 * Builds the profile tab: a scrolling column with a logo, a welcome line and a stack of tappable
 * menu rows, plus up to three confirmation dialogs whose visibility lives in remembered boolean
 * flags. Four rows pass taps to callbacks supplied by the caller, while the fifth sets a flag that
 * shows the revocation dialog. Confirming that dialog, or the account-cancellation dialog, shows a
 * toast, then asks the system to clear the app's user data after a delay in a composition-bound
 * coroutine. When the revoke-confirm dialog is confirmed, it hands off to the cancellation dialog
 * by swapping one flag for the other.
 */
package com.ralterix.bc.main.tab

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import quiz.AppColors
import theme.ThemeDefaults

/**
 * Navigation is left to the caller: the four lambdas are passed straight through as row click
 * handlers, so this screen holds no navigation state of its own.
 */
@Composable
fun ProfileScreen(onUserAgreementClick: () -> Unit, onPrivacyClick: () -> Unit, onAboutClick: () -> Unit, onFeedbackClick: () -> Unit) {
    val context = LocalContext.current
    val appInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
    // The label comes from the installed package's application info rather than a string resource,
    // and is spliced three times into the revocation dialog's text.
    val appName = context.packageManager.getApplicationLabel(appInfo).toString()
    // This scope is cancelled when the composable leaves composition, so a pending data-clear
    // coroutine launched from a dialog is cancelled too if the screen goes away within the delay.
    val scope = rememberCoroutineScope()
    // Each flag is remembered across recompositions; setting one true makes the matching if-block
    // below emit its AlertDialog on the next recomposition, and every dismiss path sets it back to
    // false.
    var showAgreementDialog by remember { mutableStateOf(false) }
    var showRevokeConfirmDialog by remember { mutableStateOf(false) }
    var showCancelAccountDialog by remember { mutableStateOf(false) }

    // The Box paints the surface colour behind everything, and the Scaffold's container is
    // transparent so that colour shows through.
    Box(modifier = androidx.compose.ui.Modifier.fillMaxSize().background(color = AppColors.surface())) {
        // innerPadding from the top bar is applied to the list before the 15 dp horizontal inset,
        // keeping the first content below the bar.
        Scaffold(topBar = { ThemeDefaults.scaffoldTopBar() }, containerColor = androidx.compose.ui.graphics.Color.Transparent) { innerPadding ->
            LazyColumn(
                modifier = androidx.compose.ui.Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 15.dp),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(bottom = 20.dp),
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
            ) {
                // All content sits in a single item, so the list scrolls it as one block rather
                // than laying out rows individually.
                item {
                    Spacer(modifier = androidx.compose.ui.Modifier.height(30.dp))
                    // shadow is drawn with clip = false before clip(CircleShape), so the shadow
                    // falls outside the circle while the image itself is cut round.
                    Image(painter = painterResource(resources.IconRes.ic_logo), contentDescription = "Logo", modifier = androidx.compose.ui.Modifier.size(102.dp).shadow(8.dp, CircleShape, clip = false).clip(CircleShape))
                    Spacer(modifier = androidx.compose.ui.Modifier.height(17.dp))
                    Text(text = "欢迎使用 " + stringResource(resources.Strings.app_name), color = androidx.compose.ui.graphics.Color(0xFF333333), fontSize = 18.sp, fontWeight = FontWeight.Medium)
                    Spacer(modifier = androidx.compose.ui.Modifier.height(31.dp))
                    SettingMenuItem(iconRes = resources.IconRes.yhtk_icon, title = "用户协议", onClick = onUserAgreementClick)
                    Spacer(modifier = androidx.compose.ui.Modifier.height(10.dp))
                    SettingMenuItem(iconRes = resources.IconRes.ysxy_icon, title = "隐私协议", onClick = onPrivacyClick)
                    Spacer(modifier = androidx.compose.ui.Modifier.height(10.dp))
                    SettingMenuItem(iconRes = resources.IconRes.gywm_icon, title = "关于我们", onClick = onAboutClick)
                    Spacer(modifier = androidx.compose.ui.Modifier.height(10.dp))
                    SettingMenuItem(iconRes = resources.IconRes.yjfk_icon, title = "意见反馈", onClick = onFeedbackClick)
                    Spacer(modifier = androidx.compose.ui.Modifier.height(10.dp))
                    // Unlike the rows above, this one only raises a local flag instead of calling
                    // a callback, so the revocation flow is handled entirely inside this screen.
                    SettingMenuItem(
                        iconRes = resources.IconRes.cxyy_icon,
                        title = "撤销同意用户协议",
                        onClick = {
                            showAgreementDialog = true
                        },
                    )
                    Spacer(modifier = androidx.compose.ui.Modifier.height(10.dp))
                }
            }
        }
    }

    // The dialogs are composed outside the list; AlertDialog shows in its own window, so the
    // list's scroll position does not affect them.
    if (showAgreementDialog) {
        AlertDialog(
            onDismissRequest = { showAgreementDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showAgreementDialog = false
                        Toast.makeText(context, "操作成功，3秒后应用将自动退出", Toast.LENGTH_LONG).show()
                        scope.launch {
                            // The wait matches the three seconds the toast announces and gives the
                            // toast time to be seen before the data is wiped.
                            delay(3000)
                            // The as? cast yields null instead of throwing, and the ?. call then
                            // does nothing, so no error reaches the user in that case.
                            val activityManager = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as? android.app.ActivityManager
                            // clearApplicationUserData wipes the app's stored data and the system
                            // kills the process, which is how the app exits; the boolean it
                            // returns is ignored.
                            activityManager?.clearApplicationUserData()
                        }
                    },
                ) {
                    ThemeDefaults.agreementConfirmText()
                }
            },
            dismissButton = {
                TextButton(onClick = { showAgreementDialog = false }) {
                    ThemeDefaults.agreementCancelText()
                }
            },
            title = { ThemeDefaults.agreementTitle() },
            text = {
                Text(
                    text = "撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对\"" + appName + "\"隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为\"" + appName + "\"服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供\"" + appName + "\"的服务。确定撤销?",
                )
            },
        )
    }

    if (showRevokeConfirmDialog) {
        // Confirming here does not clear data itself; the same click closes this dialog and opens
        // the cancellation dialog, so the two are never shown together.
        AlertDialog(
            onDismissRequest = { showRevokeConfirmDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showRevokeConfirmDialog = false
                        showCancelAccountDialog = true
                    },
                ) {
                    ThemeDefaults.revokeConfirmText()
                }
            },
            dismissButton = {
                TextButton(onClick = { showRevokeConfirmDialog = false }) {
                    ThemeDefaults.revokeCancelText()
                }
            },
            title = { ThemeDefaults.revokeTitle() },
            text = { ThemeDefaults.revokeText() },
        )
    }

    if (showCancelAccountDialog) {
        AlertDialog(
            onDismissRequest = { showCancelAccountDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showCancelAccountDialog = false
                        Toast.makeText(context, "操作成功，3秒后应用将自动退出", Toast.LENGTH_LONG).show()
                        scope.launch {
                            // The same three-second wait and data clear as in the agreement
                            // dialog, so both confirmation paths end the app in the same way.
                            delay(3000)
                            val activityManager = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as? android.app.ActivityManager
                            activityManager?.clearApplicationUserData()
                        }
                    },
                ) {
                    ThemeDefaults.cancelConfirmText()
                }
            },
            dismissButton = {
                TextButton(onClick = { showCancelAccountDialog = false }) {
                    ThemeDefaults.cancelDismissText()
                }
            },
            title = { ThemeDefaults.cancelTitle() },
            text = { ThemeDefaults.cancelText() },
        )
    }
}

/**
 * Draws a full-width 63 dp row with a leading icon, a title that takes the remaining width and a
 * trailing arrow; the whole row is the click target.
 */
@Composable
fun SettingMenuItem(iconRes: Int, title: String, onClick: () -> Unit, modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) {
    // A remembered interaction source is passed to clickable along with an explicit gray bounded
    // ripple, replacing the theme's default indication.
    val interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() }
    // clip comes before background and clickable, so both the fill and the ripple stay inside the
    // 12 dp rounded corners; padding comes after clickable, so the padded area still responds to
    // taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(63.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color = androidx.compose.ui.graphics.Color(0xFFE4F2FF))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true, color = androidx.compose.ui.graphics.Color.Gray),
                onClick = onClick,
            )
            .padding(horizontal = 15.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
    ) {
        // The icon is tinted a fixed dark blue, so any colours in the source drawable are
        // replaced.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(28.dp),
            colorFilter = ColorFilter.tint(color = androidx.compose.ui.graphics.Color(0xFF13397E)),
        )
        Spacer(modifier = androidx.compose.ui.Modifier.width(16.dp))
        // weight(1f) lets the title absorb the free space and pushes the arrow to the right edge;
        // a long title shrinks into that space rather than displacing the arrow.
        Text(
            text = title,
            modifier = androidx.compose.ui.Modifier.weight(1f),
            color = androidx.compose.ui.graphics.Color(0xFF404040),
            fontSize = 16.sp,
        )
        // Color.Unspecified as the tint keeps the arrow drawable's own colours, unlike the tinted
        // leading icon.
        Icon(
            painter = painterResource(resources.IconRes.arrow_right),
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(15.dp),
            tint = androidx.compose.ui.graphics.Color.Unspecified,
        )
    }
}
