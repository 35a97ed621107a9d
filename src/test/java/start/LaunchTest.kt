/*
 * Resolves the manifest's launch activity through the package manager and reflection, starts it
 * with that intent, and expects a showing PrivacyDialog on a fresh install.
 */
package start

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ralrobex.tooscustomproject.privacy.PrivacyDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherIntentOnFreshInstallShowsConsentDialog() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        Robolectric.buildActivity(launcher, launch).setup()
        val dialog = ShadowDialog.getLatestDialog()
        // getLatestDialog gives null when no dialog was shown, and a null fails the is-check just
        // as a dialog of another type does.
        assertTrue(dialog is PrivacyDialog && dialog.isShowing)
    }
}
