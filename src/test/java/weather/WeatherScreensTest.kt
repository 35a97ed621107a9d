/*
 * Opens the detail and 15-day activities against the stub with no saved city, and checks the
 * Compose texts against 北京's stub values.
 */
package weather

import com.base.weatherlib.weather.WlWeather15DayActivity
import com.base.weatherlib.weather.WlWeatherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.QWeatherStub

/** The weather detail and 15-day screens, fed by the QWeather stand-in (saved city: the default 北京). */
@RunWith(RobolectricTestRunner::class)
class WeatherScreensTest {
    private lateinit var stub: QWeatherStub.Server

    @Before fun setUp() { stub = startWeatherStub() }
    @After fun tearDown() = stub.stop()

    @Test
    fun detailScreenShowsTodaysWindPressureHumiditySunriseAndSunset() {
        val activity = Robolectric.buildActivity(WlWeatherActivity::class.java).setup().get()
        // 12km/h is 北京's day 0 wind, 12 + 0 % 3; once it shows, the forecast has been drawn.
        waitUntil { "12km/h" in composeTexts(activity) }
        val texts = composeTexts(activity)
        // 21°C ~ 30°C: the day 0 max is 30 + 0 % 4 - 0 % 3 = 30, and the min is 30 - 9 = 21.
        for (expected in listOf("北京", "30°", "晴", "21°C ~ 30°C", "1008hPa", "35%", "05:12", "19:41")) {
            assertTrue("$expected in $texts", expected in texts)
        }
        // The day row draws each forecast card: day label, date and temperatures.
        assertTrue("今天" in texts && "明天" in texts && "30°C" in texts)
    }

    @Test
    @Config(qualifiers = "h1400dp")
    fun fifteenDayScreenListsFifteenDays() {
        val activity = Robolectric.buildActivity(WlWeather15DayActivity::class.java).setup().get()
        waitUntil { "今天" in composeTexts(activity) }
        // Only 'min° / max°' texts pass, with minus signs allowed, giving one entry per day.
        val ranges = composeTexts(activity).filter { Regex("-?\\d+° / -?\\d+°").matches(it) }
        assertEquals(15, ranges.size)
        assertEquals("21° / 30°", ranges.first())
    }
}
