/*
 * Tests the profile tab of DriveMainActivity, which the rule launches and a @Before step selects
 * through the bottom navigation. One test taps each row and checks which screen it starts. The
 * other goes through the revoke dialog, first cancelling and then confirming, and checks that the
 * app data is cleared only after the announced delay.
 */
package settings

import android.app.ActivityManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.agreement.AgreementUrls
import com.ralterix.bc.main.DriveMainActivity
import com.ralterix.bc.main.MyBottomNavView
import com.valbelix.setting.AboutToolSetActivity
import com.valbelix.setting.FeedBackSettingActivity
import com.valbelix.setting.PolicyToolsSetActivity
import ids.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    @get:Rule
    val rule = createAndroidComposeRule<DriveMainActivity>()

    @Before
    fun openProfileTab() {
        // The tab is a view property, so it is set on the UI thread, and Compose is then left to
        // settle.
        rule.runOnIdle {
            rule.activity.findViewById<MyBottomNavView>(ResourceIds.bottom_navigation).selectedItemId = ResourceIds.navigation_tab_3
        }
        rule.waitForIdle()
    }

    private fun tap(text: String, inList: Boolean = true) {
        // The lower rows sit below a small screen's fold.
        rule.onNodeWithText(text).apply { if (inList) performScrollTo() }.performClick()
        rule.waitForIdle()
    }

    @Test
    fun rowsOpenAgreementAboutAndFeedback() {
        tap("用户协议")
        assertEquals("用户协议" to AgreementUrls.userAgreementUrl, policyShown(startedFrom(rule.activity, PolicyToolsSetActivity::class.java)))
        tap("隐私协议")
        assertEquals("隐私协议" to AgreementUrls.privacyUrl, policyShown(startedFrom(rule.activity, PolicyToolsSetActivity::class.java)))
        tap("关于我们")
        startedFrom(rule.activity, AboutToolSetActivity::class.java)
        tap("意见反馈")
        startedFrom(rule.activity, FeedBackSettingActivity::class.java)
    }

    @Test
    fun revokeConfirmsToastsThenClearsTheAppData() {
        // This shadow records whether the app asked to clear its user data.
        val manager = shadowOf(rule.activity.getSystemService(ActivityManager::class.java))
        tap("撤销同意用户协议")
        // Dialog buttons are not in the scrolled list, so they are tapped without scrolling.
        tap("取消", inList = false)
        rule.onNodeWithText("确认撤销").assertDoesNotExist()

        tap("撤销同意用户协议")
        tap("确认撤销", inList = false)
        assertEquals("操作成功，3秒后应用将自动退出", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("确认撤销").assertDoesNotExist()
        assertFalse(manager.isApplicationUserDataCleared)
        // Both the Compose clock and the main looper are moved past three seconds, so the exit
        // runs whichever of them schedules it.
        rule.mainClock.advanceTimeBy(3_100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        rule.waitForIdle()
        assertTrue(manager.isApplicationUserDataCleared)
    }
}
