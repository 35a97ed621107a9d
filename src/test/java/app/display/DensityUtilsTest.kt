/*
 * Checks that dpToPx multiplies dp by the display density. Under the xhdpi qualifier the density
 * is 2, so 16 dp gives exactly 32 px, with no rounding tolerance.
 */
package app.display

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DensityUtilsTest {
    @Test
    @Config(qualifiers = "xhdpi")
    fun dpToPxScalesByTheScreenDensity() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals(32f, DensityUtils.dpToPx(context, 16f), 0f)
    }
}
