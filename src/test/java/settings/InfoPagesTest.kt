/*
 * Tests three settings pages started directly with Robolectric. The about page shows a title, name
 * and version and has a hidden device-id copy. The feedback page swaps panels on submit, and the
 * policy page shows a title and loads a URL passed in its intent. Each page is read through its
 * binding or view ids, and the about and policy pages are checked to finish on their back button.
 */
package settings

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.agreement.AgreementUrls
import app.resources.ViewIdRes
import com.valbelix.setting.AboutToolSetActivity
import com.valbelix.setting.FeedBackSettingActivity
import com.valbelix.setting.PolicyDefaultToolsSetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InfoPagesTest {
    @Test
    fun aboutShowsNameAndVersionAndTenLogoTapsCopyTheDeviceId() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The page reads ANDROID_ID through Settings.System, which the platform redirects to Settings.Secure
        // and Robolectric's settings store does not.
        @Suppress("DEPRECATION")
        Settings.System.putString(context.contentResolver, Settings.System.ANDROID_ID, "a1b2c3d4")
        // Built only after the id is stored, because setup() runs the page's whole start before
        // the checks.
        val about = Robolectric.buildActivity(AboutToolSetActivity::class.java).setup().get()
        assertEquals("关于我们", about.binding.textTitle.text.toString())
        assertEquals("驾考练习", about.binding.appName.text.toString())
        assertEquals("V1.0.0", about.binding.versionName.text.toString())

        // Nine taps show nothing; the tenth copies the id, shows it in a toast and puts it on the
        // clipboard.
        repeat(9) { about.binding.electronicTag.performClick() }
        assertNull(ShadowToast.getTextOfLatestToast())
        about.binding.electronicTag.performClick()
        assertEquals("已复制到粘贴板：a1b2c3d4", ShadowToast.getTextOfLatestToast())
        val clipboard = about.getSystemService(ClipboardManager::class.java)
        // The clip holds only the bare id, without the toast's prefix.
        assertEquals("a1b2c3d4", clipboard.primaryClip!!.getItemAt(0).text.toString())

        about.binding.leftBack.performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun feedbackSubmitSwapsTheInputPanelForTheSuccessPanel() {
        val page = Robolectric.buildActivity(FeedBackSettingActivity::class.java).setup().get()
        val input = page.findViewById<View>(ViewIdRes.feed_back_layout_1)
        val success = page.findViewById<View>(ViewIdRes.feed_back_layout_2)
        // Before submit the input panel is visible and the success panel is gone; comparing pairs
        // checks both views at once.
        assertEquals(View.VISIBLE to View.GONE, input.visibility to success.visibility)
        page.findViewById<EditText>(ViewIdRes.input_feed_back).setText("题库能否增加夜间模式")
        page.findViewById<View>(ViewIdRes.commit_feed).performClick()
        assertEquals(View.GONE to View.VISIBLE, input.visibility to success.visibility)
    }

    @Test
    fun defaultPolicyPageShowsItsTitleAndUrl() {
        // The page takes its title from the TITLE extra and the URL to load from CONTENT.
        val intent = Intent(ApplicationProvider.getApplicationContext(), PolicyDefaultToolsSetActivity::class.java)
            .putExtra("TITLE", "隐私协议").putExtra("CONTENT", AgreementUrls.privacyUrl)
        val page = Robolectric.buildActivity(PolicyDefaultToolsSetActivity::class.java, intent).setup().get()
        assertEquals("隐私协议", page.binding.textTitle.text.toString())
        assertEquals(AgreementUrls.privacyUrl, shadowOf(page.binding.webView).lastLoadedUrl)
        page.binding.leftBack.performClick()
        assertTrue(page.isFinishing)
    }
}
