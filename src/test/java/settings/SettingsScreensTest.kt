/*
 * Checks several settings screens and fragments that share one behaviour. Each has rows that open
 * the user agreement, privacy policy, about and feedback pages, a switch stored as isSetting in
 * myPreferences, and on some a revoke-consent row. The helpers hosted, checkRows, checkSwitch and
 * checkRevoke hold these shared checks, and each test passes them the views of one screen's
 * binding, so the same steps run against every layout. Several tests rebuild a screen after
 * recreate to see that it still holds exactly one settings fragment. The switch check reopens a
 * fresh screen to read the stored value.
 */
package settings

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.agreement.AgreementUrls
import app.resources.ViewIdRes
import com.valbelix.setting.AboutToolSetActivity
import com.valbelix.setting.BusSettingFragment
import com.valbelix.setting.FeedBackSettingActivity
import com.valbelix.setting.PolicyToolsSetActivity
import com.valbelix.setting.SettSet2Activity
import com.valbelix.setting.SettSetActivity
import com.valbelix.setting.Setting4Activity
import com.valbelix.setting.Setting4ToolFragment
import com.valbelix.setting.SettingToolActivity
import com.valbelix.setting.SettingToolFragment
import com.valbelix.setting.SettingToolFragment2
import com.valbelix.setting.SettingToolFragment3
import com.valbelix.setting.SettingToolFragment4
import com.valbelix.setting.SettingToolFragment5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * Reads the switch value as stored, which is false while nothing has been written.
     */
    private val stored
        get() = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getBoolean("isSetting", false)

    /**
     * Builds the activity through setup and returns it with its only fragment of type F; single()
     * fails when there is none or more than one.
     */
    private inline fun <reified F : Fragment> hosted(activity: Class<out AppCompatActivity>, recreated: Boolean = false): Pair<AppCompatActivity, F> {
        val controller = Robolectric.buildActivity(activity).setup()
        if (recreated) controller.recreate()   // as after a rotation
        val started = controller.get()
        // ImmersionBar adds a fragment of its own beside the settings fragment; a recreated screen keeps one of each.
        return started to started.supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /** The rows open the two agreement pages, about and feedback; the switch is saved and shown again on reopening. */
    private fun checkRows(activity: Activity, user: View, privacy: View, about: View, feedback: View) {
        user.performClick()
        assertEquals("用户协议" to AgreementUrls.userAgreementUrl, policyShown(startedFrom(activity, PolicyToolsSetActivity::class.java)))
        privacy.performClick()
        assertEquals("隐私协议" to AgreementUrls.privacyUrl, policyShown(startedFrom(activity, PolicyToolsSetActivity::class.java)))
        about.performClick()
        startedFrom(activity, AboutToolSetActivity::class.java)
        feedback.performClick()
        startedFrom(activity, FeedBackSettingActivity::class.java)
    }

    /**
     * The switch must start off; after one click the value is stored, a toast confirms it, and a
     * screen built afterwards by reopened shows it on, so reopened must run only after the click.
     */
    private fun checkSwitch(switch: CompoundButton, reopened: () -> CompoundButton) {
        assertFalse(switch.isChecked)
        switch.performClick()
        assertTrue(stored)
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        assertTrue(reopened().isChecked)
    }

    /** The revoke row's confirm dialog: cancel keeps everything, confirm toasts and 3 s later clears the data and exits. */
    private fun checkRevoke(activity: Activity, row: View) {
        // Lets the test see whether the revoke asked the system to clear the app's user data.
        val manager = shadowOf(activity.getSystemService(ActivityManager::class.java))
        row.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The looper is idled so any pending work from the cancel has run before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The message is checked only by its start and by the quoted app name inside it.
        assertTrue(message.startsWith("撤销同意隐私政策及用户协议后") && message.contains("\"驾考练习\"服务"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("操作成功，3秒后应用将自动退出", ShadowToast.getTextOfLatestToast())
        // At 2900 ms nothing has been cleared; 200 ms more, 3100 in all, passes the three-second
        // delay, the data is cleared and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(manager.isApplicationUserDataCleared)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(manager.isApplicationUserDataCleared)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingToolActivity() {
        val (activity, fragment) = hosted<SettingToolFragment>(SettingToolActivity::class.java)
        val b = fragment.binding
        assertEquals("设置", b.title.text.toString())
        // This feedback row is looked up by id from the binding's root rather than through a
        // binding field.
        checkRows(activity, b.userAgreement, b.privacyPolicy, b.about, b.root.findViewById(ViewIdRes.feed_back_yijian_tools))
        checkSwitch(b.settingSwitch) { hosted<SettingToolFragment>(SettingToolActivity::class.java).second.binding.settingSwitch }
        b.back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settSetActivityWithFragment4() {
        val (activity, fragment) = hosted<SettingToolFragment4>(SettSetActivity::class.java)
        // Only the recreated screen's fragment count is checked here; its result is not used.
        hosted<SettingToolFragment4>(SettSetActivity::class.java, recreated = true)
        val b = fragment.binding
        assertEquals("设置", b.title.text.toString())
        checkRows(activity, b.userAgreementLayout, b.privacyLayout, b.aboutLayout, b.root.findViewById(ViewIdRes.feed_back_yijian_tools4))
        checkSwitch(b.mySwitch) { hosted<SettingToolFragment4>(SettSetActivity::class.java).second.binding.mySwitch }
    }

    @Test
    fun settSet2ActivityWithFragment2() {
        val (activity, fragment) = hosted<SettingToolFragment2>(SettSet2Activity::class.java)
        hosted<SettingToolFragment2>(SettSet2Activity::class.java, recreated = true)
        val b = fragment.binding
        checkRows(activity, b.userAgreementLayout, b.privacyLayout, b.aboutLayout, b.feedbackLayout)
        checkSwitch(b.mySwitch) { hosted<SettingToolFragment2>(SettSet2Activity::class.java).second.binding.mySwitch }
        checkRevoke(activity, b.revokeAgreementLayout)
    }

    @Test
    fun setting4ActivityWithItsFragment() {
        val (activity, fragment) = hosted<Setting4ToolFragment>(Setting4Activity::class.java)
        hosted<Setting4ToolFragment>(Setting4Activity::class.java, recreated = true)
        val b = fragment.binding
        checkRows(activity, b.userAgreement, b.privacyPolicy, b.about, b.root.findViewById(ViewIdRes.feed_back_yijian_tools))
        checkSwitch(b.settingSwitch) { hosted<Setting4ToolFragment>(Setting4Activity::class.java).second.binding.settingSwitch }
        checkRevoke(activity, b.revokeConsent)
    }

    @Test
    fun fragment3And5WorkWhenAHostAddsThem() {
        val three = SettingToolFragment3()
        val host3 = host(three)
        // Fragments 3 and 5 have no activity of their own in this test, so host adds each to one.
        checkRows(host3, three.binding.userAgreementLayout, three.binding.privacyLayout, three.binding.aboutLayout, three.binding.feedbackLayout)
        checkSwitch(three.binding.mySwitch) { SettingToolFragment3().also { host(it) }.binding.mySwitch }

        val five = SettingToolFragment5()
        val host5 = host(five)
        // Fragment 5 exposes its binding through getBinding().
        val b = five.getBinding()
        // Fragment 5 is hosted after fragment 3's switch has stored true, and its switch starts
        // checked.
        assertTrue(b.settingSwitch.isChecked)
        checkRows(host5, b.userAgreement, b.privacyPolicy, b.about, b.root.findViewById(ViewIdRes.feed_back_yijian_tools))
        b.back.performClick()
        assertTrue(host5.isFinishing)
    }

    @Test
    fun busSettingFragmentShowsAppInfoAndOpensItsRows() {
        // The registration number passed to newInstance is the text shown in its row, and a
        // recreated host still shows it.
        val activity = host(BusSettingFragment.newInstance("京ICP备00000000号"))
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("欢迎使用驾考练习", text(ViewIdRes.tv_welcome))
        assertEquals("软件版本V1.0.0", text(ViewIdRes.tv_version))
        assertEquals("京ICP备00000000号", text(ViewIdRes.tv_registration_number))
        val recreated = host(BusSettingFragment.newInstance("京ICP备00000000号"), recreated = true)
        assertEquals("京ICP备00000000号", recreated.findViewById<TextView>(ViewIdRes.tv_registration_number).text.toString())
        activity.findViewById<View>(ViewIdRes.ll_user_agreement).performClick()
        assertEquals("用户协议" to AgreementUrls.userAgreementUrl, policyShown(startedFrom(activity, PolicyToolsSetActivity::class.java)))
        activity.findViewById<View>(ViewIdRes.ll_privacy).performClick()
        assertEquals("隐私协议" to AgreementUrls.privacyUrl, policyShown(startedFrom(activity, PolicyToolsSetActivity::class.java)))
        activity.findViewById<View>(ViewIdRes.feed_back_layout).performClick()
        startedFrom(activity, FeedBackSettingActivity::class.java)
    }
}
