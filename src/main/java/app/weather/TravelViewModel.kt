/*
 * Holds the state of a travel weather screen, each piece in a private MutableStateFlow: the city
 * name, the full forecast, today's entry and air quality. refreshCity starts the chain. It takes
 * the first saved city and asks WeatherRepository to resolve its location, and on success
 * fetchForecast and fetchAirQuality fill the flows from their callbacks. Failures are only logged,
 * so the flows keep their earlier values. The other methods are helpers that compute daylight
 * progress, open the add-city screen and turn daily data into DayForecast rows.
 */
package app.weather

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.base.weatherlib.bean.WlCityBean
import com.base.weatherlib.http.WeatherRepository
import com.base.weatherlib.http.WlWeatherBeanInfo
import com.base.weatherlib.http.WlWeatherBeanInfo.Airbean
import com.base.weatherlib.http.WlWeatherBeanInfo.Weather7D
import com.base.weatherlib.http.WlWeatherCityBean.CityLocation
import com.base.weatherlib.weather.WlAddCityActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import weather.util.CityCache
import weather.util.RelativeDayFormatter

class TravelViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts at the same default city that getSavedCity seeds, so the title has a value before
     * refreshCity runs.
     */
    private val cityName = MutableStateFlow("北京")
    val cityNameState: StateFlow<String> = cityName.asStateFlow()

    private val forecast = MutableStateFlow<WlWeatherBeanInfo?>(null)
    val forecastState: StateFlow<WlWeatherBeanInfo?> = forecast.asStateFlow()

    private val todayForecast = MutableStateFlow<Weather7D?>(null)
    val todayForecastState: StateFlow<Weather7D?> = todayForecast.asStateFlow()

    // True until the first city lookup has been started
    private val loading = MutableStateFlow(true)

    /**
     * Filled by fetchAirQuality with the now part of the air response.
     */
    private val airQuality = MutableStateFlow<Airbean?>(null)
    private val airQualityState: StateFlow<Airbean?> = airQuality.asStateFlow()


    /**
     * Uses the location id resolved by queryCity, and a failed request leaves the previous value
     * in place.
     */
    private fun fetchAirQuality(location: CityLocation) {
        WeatherRepository.getAirQuality(
            location.id,
            object : WeatherRepository.AirListener {
                override fun onFailure() {
                    Log.e("WlTravelViewModel", "获取空气质量失败")
                }

                override fun onSuccess(info: WlWeatherBeanInfo) {
                    airQuality.value = info.now
                }
            }
        )
    }

    private fun fetchForecast(location: CityLocation) {
        WeatherRepository.getForecast(
            location.id,
            object : WeatherRepository.ForecastListener {
                override fun onFailure() {
                    Log.e("WlTravelViewModel", "获取15天天气失败")
                }

                // Stores the whole response and also its first daily entry as today's forecast, so
                // an empty daily list sets todayForecast to null.
                override fun onSuccess(info: WlWeatherBeanInfo) {
                    forecast.value = info
                    todayForecast.value = info.daily.firstOrNull()
                }
            }
        )
    }

    // Fraction of the daylight span (sunrise to sunset) already passed, clamped to 0..1
    fun calculateDaylightProgress(sunrise: String?, sunset: String?): Float {
        // Null or empty times fall back to 06:00 and 18:00, which gives a 12-hour day.
        val sunriseTime = sunrise?.takeIf { it.isNotEmpty() } ?: "06:00"
        val sunsetTime = sunset?.takeIf { it.isNotEmpty() } ?: "18:00"
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        return try {
            // Parsing HH:mm gives a date on the epoch day, so only the hour and minute are read
            // back below.
            val sunriseDate = timeFormat.parse(sunriseTime) ?: return 0f
            val sunsetDate = timeFormat.parse(sunsetTime) ?: return 0f
            val currentCal = Calendar.getInstance().apply { time = java.util.Date() }
            // Example: sunrise 06:00 (360), sunset 18:00 (1080) and now 12:00 (720) give a total
            // of 720 and 360 passed, so the result is 0.5; before sunrise the negative value
            // clamps to 0, and after sunset it clamps to 1.
            val currentMinutes = currentCal.get(Calendar.HOUR_OF_DAY) * 60 + currentCal.get(Calendar.MINUTE)
            val sunriseCal = Calendar.getInstance().apply { time = sunriseDate }
            val sunriseMinutes = sunriseCal.get(Calendar.HOUR_OF_DAY) * 60 + sunriseCal.get(Calendar.MINUTE)
            val sunsetCal = Calendar.getInstance().apply { time = sunsetDate }
            val sunsetMinutes = sunsetCal.get(Calendar.HOUR_OF_DAY) * 60 + sunsetCal.get(Calendar.MINUTE)
            val totalDayMinutes = sunsetMinutes - sunriseMinutes
            // A sunset at or before sunrise, such as a span crossing midnight, returns 0 rather
            // than dividing by zero or by a negative span.
            if (totalDayMinutes <= 0) return 0f
            val passedMinutes = currentMinutes - sunriseMinutes
            max(0f, min(1f, passedMinutes.toFloat() / totalDayMinutes.toFloat()))
        } catch (e: ParseException) {
            e.printStackTrace()
            0f
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
    }

    /**
     * Opens the add-city screen with isMulti set to false.
     */
    fun openAddCity(context: Context) {
        context.startActivity(
            Intent(context, WlAddCityActivity::class.java).apply {
                putExtra("isMulti", false)
            }
        )
    }

    /**
     * Returns the first cached city. When the cache is null or empty, it seeds the cache with one
     * default entry with id "1" and saves it, so later calls read that entry back.
     */
    fun getSavedCity(): WlCityBean? {
        val cityList = ArrayList<WlCityBean>()
        val savedCities = CityCache.loadCities(getApplication<Application>())
        if (!savedCities.isNullOrEmpty()) {
            cityList.addAll(savedCities)
        } else {
            cityList.add(WlCityBean("1", "北京", false))
            CityCache.saveCities(getApplication<Application>(), cityList)
        }
        return cityList.firstOrNull()
    }

    fun refreshCity() {
        // Returns early when the saved city equals the shown name and a lookup has already
        // started; the first call always goes ahead because loading starts true.
        getSavedCity()?.let { cityBean ->
            if (cityName.value == cityBean.cityName && !loading.value) return
            cityName.value = cityBean.cityName
            // Cleared before the network call, so after a failed lookup later refreshes for the
            // same city return early without retrying.
            loading.value = false
            WeatherRepository.queryCity(
                cityBean.cityName,
                object : WeatherRepository.CityListener {
                    override fun onFailure() {
                        Log.e("WlTravelViewModel", "获取城市位置ID失败")
                    }

                    override fun onSuccess(geoBean: CityLocation) {
                        Log.e("WlTravelViewModel","geoBean====$geoBean")
                        // Both follow-up requests use the resolved location's id.
                        fetchForecast(geoBean)
                        fetchAirQuality(geoBean)
                    }
                }
            )
        }
    }

    fun buildDayForecasts(info: WlWeatherBeanInfo?): List<DayForecast> {
        // A null info or null daily list gives an empty list, at most 15 days are kept, and each
        // index feeds the relative day label.
        return runCatching { info?.daily ?: emptyList() }
            .getOrDefault(emptyList())
            .take(15)
            .mapIndexed { index, item ->
                DayForecast(
                    date = item.fxDate,
                    dateLabel = item.fxDate.substringAfter("-").replace("-", "/"),
                    dayLabel = RelativeDayFormatter.formatDayLabel(index, item.fxDate),
                    icon = WeatherRepository.getSmallIconRes(item.textDay),
                    temperatureRange = "${item.tempMax}°/${item.tempMin}°",
                    tempMax = item.tempMax,
                    tempMin = item.tempMin,
                    condition = item.textDay
                )
            }
    }

    /**
     * One display row per forecast day, keeping the raw temperature strings beside the formatted
     * range.
     */
    data class DayForecast(
        val date: String,
        val dateLabel: String,
        val dayLabel: String,
        val icon: Int,
        val temperatureRange: String,
        val tempMax: String,
        val tempMin: String,
        val condition: String
    )

    companion object
}
