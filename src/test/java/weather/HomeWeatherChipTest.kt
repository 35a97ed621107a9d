/*
 * Runs DriveMainActivity against a fresh QWeather stub server, started before and stopped after
 * each test, and reads the top-bar chip through Compose texts. One test follows a whole change of
 * city, from the default 北京 chip through the picker to 上海. The others cover a city the lookup does
 * not know and a response cut short in the middle of its body.
 */
package weather

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.base.weatherlib.bean.WlCityBean
import com.base.weatherlib.http.WeatherHttpClient
import com.base.weatherlib.weather.WlAddCityActivity
import com.ralterix.bc.main.DriveMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.QWeatherStub
import weather.util.CityCache
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread

/** The weather chip on the home tab's top bar, fed by the QWeather stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeWeatherChipTest {
    private lateinit var stub: QWeatherStub.Server
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before fun setUp() { stub = startWeatherStub() }
    @After fun tearDown() = stub.stop()

    @Test
    fun firstStartShowsBeijingAndPickingAnotherCityChangesTheChip() {
        val home = Robolectric.buildActivity(DriveMainActivity::class.java).setup()
        // No saved city on a first start: 北京, day 0 of the stand-in's forecast (30°, 晴).
        waitUntil { "30° 晴" in composeTexts(home.get()) }
        assertTrue("北京" in composeTexts(home.get()))

        clickComposeText(home.get(), "北京")
        // The click only records the picker intent; the test builds the picker from it while home
        // is paused and stopped, as if covered.
        val pick = shadowOf(home.get()).nextStartedActivity
        assertEquals(WlAddCityActivity::class.java.name, pick.component!!.className)
        home.pause().stop()

        val picker = Robolectric.buildActivity(WlAddCityActivity::class.java, pick).setup()
        val hotList = picker.get().viewBinding.rvHotCity
        waitUntil { cityRow(hotList, "上海") != null }
        cityRow(hotList, "上海")!!.performClick()
        assertTrue(picker.get().isFinishing)
        assertEquals(listOf("上海"), CityCache.loadCities(context)!!.map { it.cityName })

        // Brought back to the foreground, home must show 上海's day 0 from the stub: tempMax 26 and
        // text 小雨.
        home.restart().start().resume()
        waitUntil { "26° 小雨" in composeTexts(home.get()) }
        assertTrue("上海" in composeTexts(home.get()))
    }

    @Test
    fun unknownCityLeavesTheChipLoading() {
        CityCache.saveCities(context, listOf(WlCityBean("0", "火星", false)))
        val home = Robolectric.buildActivity(DriveMainActivity::class.java).setup()
        // The stub records queries decoded, so the name appears as is; the stub answers this
        // lookup with code 404.
        waitUntil { stub.requests.any { it.startsWith("/geo/v2/city/lookup?location=火星") } }
        // Give the answer time to come back and be handled on the main thread.
        repeat(10) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertTrue("加载中..." in composeTexts(home.get()))
        assertFalse(home.get().isFinishing)
        // No /v7/ request means that no forecast or air call follows the failed lookup.
        assertTrue(stub.requests.none { it.startsWith("/v7/") })
    }

    @Test
    fun aConnectionDroppedWhileTheAnswerIsReadIsAFailure() {
        // A backlog of one on a free loopback port. It reads the request up to the blank line
        // after the headers, then promises 500 body bytes but sends 7 and closes, so the client
        // fails while reading the body.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread {
            server.accept().use { socket ->
                val request = socket.getInputStream().bufferedReader()
                while (!request.readLine().isNullOrEmpty()) Unit
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 500\r\n\r\n{\"code\"".toByteArray())
            }
        }
        // Overrides the host that setUp pointed at the stub; the stub keeps running until
        // tearDown.
        WeatherHttpClient.apiHost = "http://127.0.0.1:${server.localPort}/"
        Robolectric.buildActivity(DriveMainActivity::class.java).setup()
        waitUntil { ShadowLog.getLogsForTag("WlTravelViewModel").any { it.msg == "获取城市位置ID失败" } }
        server.close()
    }
}

/** The row of the hot-city list that shows [name], once laid out. */
fun cityRow(list: RecyclerView, name: String) = (0 until list.childCount).map { list.getChildAt(it) }
    .firstOrNull { row -> row.findViewById<TextView>(com.ralterix.bc.R.id.tv_city_name)?.text == name }
