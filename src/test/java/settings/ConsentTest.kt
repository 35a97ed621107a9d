/*
 * Tests the consent flow of SplashActivity, which shows a PrivacyDialog that cannot be cancelled.
 * Its agree button stores a flag and moves on to DriveSplashActivity after a delay, its refuse
 * button finishes the screen, and its two links open XieYiActivity pages. The stored flag decides
 * whether the next start shows the dialog again, so the tests start the splash screen twice or
 * check the dialog after a visit. Time is moved by idling the main looper.
 */
package settings

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ids.WidgetIds
import com.ralrobex.tooscustomproject.privacy.PrivacyDialog
import com.ralrobex.tooscustomproject.privacy.SplashActivity
import com.ralrobex.tooscustomproject.privacy.XieYiActivity
import com.ralrobex.tooscustomproject.privacy.get as consentStore
import com.ralterix.bc.main.DriveSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    /**
     * Reads the stored consent flag, which is false while nothing has been stored.
     */
    private val agreed get() = consentStore(ApplicationProvider.getApplicationContext()).prefs.getBoolean("isAgressment", false)

    /**
     * setup() brings the splash screen through create, start and resume, so the dialog is already
     * up when this returns.
     */
    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun consentDialog(): PrivacyDialog {
        // The latest dialog must be a showing PrivacyDialog that back presses and outside touches
        // cannot close.
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        return dialog
    }

    @Test
    fun agreeingStoresTheFlagGoesOnAfterASecondAndTheNextStartSkipsTheDialog() {
        val splash = start()
        val dialog = consentDialog()
        dialog.findViewById<View>(WidgetIds.agreen).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(agreed)
        // Nothing is started at 900 ms; after 100 ms more, 1000 in all, the splash goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        startedFrom(splash, DriveSplashActivity::class.java)
        assertTrue(splash.isFinishing)

        val again = start()
        // No new dialog was shown on the second start, so the latest dialog is still the first
        // one.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        startedFrom(again, DriveSplashActivity::class.java)
    }

    @Test
    fun refusingFinishesAndTheDialogReturnsOnTheNextStart() {
        val splash = start()
        consentDialog().findViewById<View>(WidgetIds.not_agreen).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(agreed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(splash).nextStartedActivity)

        start()
        consentDialog()
    }

    @Test
    fun theTwoLinksOpenTheAgreementPages() {
        val splash = start()
        val text = consentDialog().findViewById<TextView>(WidgetIds.all_protocol)
        val spanned = text.text as Spanned
        // Spans are sorted by start so the pages come in text order; each one is clicked, and its
        // page is built from the started intent, read and closed.
        val pages = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
            .sortedBy { spanned.getSpanStart(it) }
            .map { span ->
                assertTrue(spanned.substring(spanned.getSpanStart(span), spanned.getSpanEnd(span)).startsWith("《"))
                span.onClick(text)
                val page = Robolectric.buildActivity(XieYiActivity::class.java, startedFrom(splash, XieYiActivity::class.java)).setup().get()
                val shown = page.findViewById<TextView>(WidgetIds.title_tv).text.toString() to
                    shadowOf(page.findViewById<android.webkit.WebView>(WidgetIds.webview)).lastLoadedUrl
                page.findViewById<View>(WidgetIds.backIv).performClick()
                assertTrue(page.isFinishing)
                shown
            }
        assertEquals(
            listOf(
                "用户服务协议" to "http://api.agreement.example/agreement/app/user",
                "隐私政策" to "http://api.agreement.example/agreement/app/privacy",
            ),
            pages,
        )
        // Visiting both pages leaves the dialog up, still waiting for a choice.
        assertTrue(consentDialog().isShowing)
    }
}
