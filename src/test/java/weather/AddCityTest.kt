/*
 * Opens WlAddCityActivity directly with the isMulti extra and waits until the hot-city rows are
 * laid out. It then clicks rows or searches, and checks the latest toast, the cities CityCache
 * holds and whether the activity finishes. Before each test the view-model factory's cached
 * Application is cleared, so the picker reads this test's storage.
 */
package weather

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.base.weatherlib.bean.WlCityBean
import com.base.weatherlib.weather.WlAddCityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import weather.util.CityCache

/** The city picker: hot cities from assets/wl_hot_city.json, search, multi mode's rules, leaving. */
@RunWith(RobolectricTestRunner::class)
class AddCityTest {
    /**
     * A getter, so each use gets the current test's Application.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before fun setUp() = forgetEarlierApplication()

    private fun openPicker(multi: Boolean): WlAddCityActivity {
        val intent = Intent(context, WlAddCityActivity::class.java).putExtra("isMulti", multi)
        val activity = Robolectric.buildActivity(WlAddCityActivity::class.java, intent).setup().get()
        // Waits for a 北京 row, so the hot list has loaded before any click.
        waitUntil { cityRow(activity.viewBinding.rvHotCity, "北京") != null }
        return activity
    }

    /**
     * Saved city names in stored order; the !! fails the test when nothing was saved.
     */
    private fun saved() = CityCache.loadCities(context)!!.map { it.cityName }

    @Test
    fun multiModeRefusesASixthCity() {
        // With five saved cities (ids 0 to 4), a sixth pick gives the limit toast, keeps the saved
        // list unchanged and leaves the picker open.
        CityCache.saveCities(context, listOf("上海", "广州", "深圳", "杭州", "成都").mapIndexed { i, name -> WlCityBean("$i", name, false) })
        val activity = openPicker(multi = true)
        cityRow(activity.viewBinding.rvHotCity, "北京")!!.performClick()
        assertEquals("最多能添加5个", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("上海", "广州", "深圳", "杭州", "成都"), saved())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun multiModeSavesTheFirstCity() {
        val activity = openPicker(multi = true)
        cityRow(activity.viewBinding.rvHotCity, "北京")!!.performClick()
        assertEquals(listOf("北京"), saved())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun multiModeRefusesADuplicateAndAppendsANewCity() {
        // With 北京 saved, its row is refused with a toast and the picker stays open; 上海 is then
        // appended after 北京 and the picker finishes.
        CityCache.saveCities(context, listOf(WlCityBean("110000", "北京", false)))
        val activity = openPicker(multi = true)
        cityRow(activity.viewBinding.rvHotCity, "北京")!!.performClick()
        assertEquals("相同的城市已存在", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        cityRow(activity.viewBinding.rvHotCity, "上海")!!.performClick()
        assertEquals(listOf("北京", "上海"), saved())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchListsMatchesOrToastsWhenNone() {
        val activity = openPicker(multi = false)
        val search = activity.viewBinding.etSearch
        // Keeps only the action bits of the field's imeOptions, which is the id the keyboard's
        // action key would send.
        val searchKey = search.imeOptions and EditorInfo.IME_MASK_ACTION
        search.setText("州")
        search.onEditorAction(searchKey)
        waitUntil { activity.viewBinding.rvSearch.childCount > 0 }
        val results = activity.viewBinding.rvSearch
        assertEquals(View.VISIBLE, results.visibility)
        val names = (0 until results.childCount).map { (results.getChildAt(it).findViewById<TextView>(com.ralterix.bc.R.id.tvCity)).text.toString() }
        // Every row must contain 州 and 广州 must be among them; its index in names is also its child
        // index in the list.
        assertTrue(names.isNotEmpty() && names.all { "州" in it } && "广州" in names)

        results.getChildAt(names.indexOf("广州")).performClick()
        assertEquals(listOf("广州"), saved())
        assertTrue(activity.isFinishing)

        val other = openPicker(multi = false)
        other.viewBinding.etSearch.setText("纽约")
        other.viewBinding.etSearch.onEditorAction(searchKey)
        assertEquals("抱歉未找到当前城市", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, other.viewBinding.rvSearch.visibility)
    }

    @Test
    fun closeAndBackLeaveAndBackIsLogged() {
        val closed = openPicker(multi = false)
        closed.viewBinding.tvClose.performClick()
        assertTrue(closed.isFinishing)

        val backed = openPicker(multi = false)
        backed.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(backed.isFinishing)
        // A raw back key-down finishes the picker and logs weather_back under the EventTracker
        // tag, which ShadowLog records.
        assertTrue(ShadowLog.getLogsForTag("EventTracker").any { it.msg == "weather_back" })
    }
}
