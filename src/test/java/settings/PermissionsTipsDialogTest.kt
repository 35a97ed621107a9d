/*
 * Tests PermissionsTipsDialog hosted in a plain AppCompatActivity. It covers the text built from
 * the tipsStr argument, the confirm button that stores a refusal flag, finishes the host and
 * closes the dialog, and the cancel button that only closes it.
 */
package settings

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.resources.ViewIdRes
import com.valbelix.setting.PermissionsTipsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.appcompat.app.AppCompatActivity

@RunWith(RobolectricTestRunner::class)
class PermissionsTipsDialogTest {
    private fun show(): Pair<AppCompatActivity, PermissionsTipsDialog> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = PermissionsTipsDialog().apply { arguments = bundleOf("tipsStr" to "定位、存储") }
        // showNow commits at once, so the dialog and its views exist when show returns.
        dialog.showNow(activity.supportFragmentManager, "tips")
        return activity to dialog
    }

    /**
     * The buttons and text live in the dialog's window, not in the host's view tree.
     */
    private fun PermissionsTipsDialog.view(id: Int) = requireDialog().findViewById<View>(id)

    @Test
    fun confirmStoresTheRefusalAndFinishesTheHost() {
        val (activity, dialog) = show()
        // The tipsStr argument is placed inside a fixed sentence that starts with a space.
        assertEquals(" 为了保证该功能的正常使用，我们即将获取您的定位、存储等权限", (dialog.view(ViewIdRes.permiss_tips_txt) as TextView).text.toString())
        dialog.view(ViewIdRes.permiss_ok_dialog).performClick()
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getBoolean("mLocationRefuseStatus", false))
        assertTrue(activity.isFinishing)
        // Dismissal goes through a fragment transaction, which is applied here before the tag
        // lookup.
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentByTag("tips"))
    }

    @Test
    fun cancelOnlyDismisses() {
        val (activity, dialog) = show()
        dialog.view(ViewIdRes.permiss_cancel_dialog).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentByTag("tips"))
        assertFalse(activity.isFinishing)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Cancel writes nothing: the key is absent, not just false.
        assertFalse(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).contains("mLocationRefuseStatus"))
    }
}
