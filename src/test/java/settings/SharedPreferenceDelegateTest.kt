/*
 * Checks SharedPreferenceDelegate after init with the application context: each property first
 * yields its default, and written values persist in the package-named preferences file.
 */
package settings

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valbelix.setting.SharedPreferenceDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPreferenceDelegateTest {
    private class Store {
        var count: Any? by SharedPreferenceDelegate("count", 0)
        var name: Any? by SharedPreferenceDelegate("name", "")
    }

    @Test
    fun storesAndReadsBackThroughThePackageNamedFile() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SharedPreferenceDelegate.init(context)
        val store = Store()
        assertEquals(0 to "", store.count to store.name)
        store.count = 7
        store.name = "科目一"
        // Fresh Store objects prove that the values come from storage and not from the first
        // object.
        assertEquals(7 to "科目一", Store().count to Store().name)
        assertEquals(7, context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getInt("count", -1))
    }
}
