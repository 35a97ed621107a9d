/*
 * Turns the HTTP client's raw JSON replies into parsed beans and delivers them on the Android main
 * thread. Each public query picks an API path and wraps its typed listener in a private callback
 * adapter that it passes to WeatherHttpClient. The adapter parses the reply with the shared Gson,
 * checks the payload and calls exactly one of onSuccess or onFailure through runOnUiThread.
 * Transport errors and parse errors both end in a bare onFailure with no detail. The two icon
 * helpers map condition text to drawable resources by keyword.
 */
package com.base.weatherlib.http

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.ralterix.bc.R

object WeatherRepository {
    private val gson = Gson()
    /**
     * Bound to the main looper, so actions posted from OkHttp's worker threads run on the UI
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    interface ForecastListener {
        fun onSuccess(info: WlWeatherBeanInfo)
        fun onFailure()
    }

    interface AirListener {
        fun onSuccess(info: WlWeatherBeanInfo)
        fun onFailure()
    }

    interface CityListener {
        fun onSuccess(location: WlWeatherCityBean.CityLocation)
        fun onFailure()
    }

    fun getForecast(cityID: String, listener: ForecastListener) {
        // Always asks for the 15-day range, giving the path "v7/weather/15d".
        getForecast("15d", cityID, listener)
    }

    fun getAirQuality(cityID: String, listener: AirListener) {
        WeatherHttpClient.getInstance().requestWeather(
            path = "v7/air/now",
            cityID,
            listener = AirCallback(listener)
        )
    }

    fun queryCity(cityName: String, listener: CityListener) {
        WeatherHttpClient.getInstance().lookupCity(cityName, CityLookupCallback(listener))
    }

    /**
     * days goes into the path unencoded, so it must be a plain segment such as "15d".
     */
    private fun getForecast(days: String, cityID: String, listener: ForecastListener) {
        WeatherHttpClient.getInstance()
            .requestWeather(
                path = "v7/weather/$days",
                cityID,
                listener = ForecastCallback(listener)
            )
    }

    /**
     * Runs inline when already on the main thread; otherwise the action is queued and runs later
     * in posting order.
     */
    private fun runOnUiThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    private class ForecastCallback(
        private val listener: ForecastListener
    ) : WeatherHttpClient.ResponseListener {

        override fun onSuccess(data: String) {
            runOnUiThread {
                // JSON parsing happens on the main thread; runCatching turns malformed JSON into
                // null so it ends in onFailure instead of an exception on the UI thread.
                val weatherBeanInfo = runCatching {
                    gson.fromJson(data, WlWeatherBeanInfo::class.java)
                }.getOrNull()
                val dailyList = weatherBeanInfo?.daily.orEmpty()
                // Success needs the code string "200" and at least one daily entry; for example,
                // code "200" with an empty or missing daily list still reports onFailure.
                if (weatherBeanInfo == null || weatherBeanInfo.code != "200" || dailyList.isEmpty()) {
                    listener.onFailure()
                    return@runOnUiThread
                }
                listener.onSuccess(weatherBeanInfo)
            }
        }

        override fun onError(code: Int, e: Exception) {
            runOnUiThread { listener.onFailure() }
        }
    }

    private class AirCallback(
        private val listener: AirListener
    ) : WeatherHttpClient.ResponseListener {

        override fun onSuccess(data: String) {
            runOnUiThread {
                val weatherBeanInfo = runCatching {
                    gson.fromJson(data, WlWeatherBeanInfo::class.java)
                }.getOrNull()
                // Unlike the forecast check, only the code is tested, so a "200" reply is passed
                // on whatever its other fields hold.
                if (weatherBeanInfo == null || weatherBeanInfo.code != "200") {
                    listener.onFailure()
                    return@runOnUiThread
                }
                listener.onSuccess(weatherBeanInfo)
            }
        }

        override fun onError(code: Int, e: Exception) {
            runOnUiThread { listener.onFailure() }
        }
    }

    private class CityLookupCallback(
        private val listener: CityListener
    ) : WeatherHttpClient.ResponseListener {

        override fun onSuccess(data: String) {
            runOnUiThread {
                val weatherCityBean = runCatching {
                    gson.fromJson(data, WlWeatherCityBean::class.java)
                }.getOrNull()
                // A null or empty location list is a failure; when several places match, only the
                // first is passed on and the rest are dropped.
                if (weatherCityBean == null || weatherCityBean.location.isNullOrEmpty()) {
                    listener.onFailure()
                    return@runOnUiThread
                }
                listener.onSuccess(weatherCityBean.location[0])
            }
        }

        override fun onError(code: Int, e: Exception) {
            runOnUiThread { listener.onFailure() }
        }
    }

    /**
     * Null or empty text gives the sun drawable. Keywords are tested in order and the first one
     * contained wins, so a text holding both the thunderstorm keyword and the rain keyword gets
     * the thunderstorm drawable. Text matching no keyword also falls back to sun.
     */
    fun getBigIconRes(iconText: String?): Int {
        if (iconText.isNullOrEmpty()) return R.drawable.wl_ic_six_7day_big_sun

        return when {
            iconText.contains("晴") -> R.drawable.wl_ic_six_7day_big_sun
            iconText.contains("阴") -> R.drawable.wl_ic_six_7day_big_cloudy
            iconText.contains("多云") -> R.drawable.wl_ic_six_7day_big_cloudy
            iconText.contains("雷") -> R.drawable.wl_ic_six_7day_big_thunderstorm
            iconText.contains("雨") -> R.drawable.wl_ic_six_7day_big_rain
            else -> R.drawable.wl_ic_six_7day_big_sun
        }
    }

    /**
     * Uses the same keywords, order and fallback as getBigIconRes but returns the small drawables,
     * so the two mappings must be changed together.
     */
    fun getSmallIconRes(iconText: String?): Int {
        if (iconText.isNullOrEmpty()) return R.drawable.wl_ic_six_7day_sun

        return when {
            iconText.contains("晴") -> R.drawable.wl_ic_six_7day_sun
            iconText.contains("阴") -> R.drawable.wl_ic_six_7day_cloudy
            iconText.contains("多云") -> R.drawable.wl_ic_six_7day_cloudy
            iconText.contains("雷") -> R.drawable.wl_ic_six_7day_thunderstorm
            iconText.contains("雨") -> R.drawable.wl_ic_six_7day_rain
            else -> R.drawable.wl_ic_six_7day_sun
        }
    }
}
