package com.base.weatherlib.http

/**
 * A QWeather v7 response: daily for /v7/weather/15d, now for /v7/air/now. Field names follow the
 * JSON; "200" in code means success.
 */
data class WlWeatherBeanInfo(val code: String, val daily: List<Weather7D>, val now: Airbean?) {

    /**
     * One day of the forecast (the 15-day call fills up to 15 of them).
     */
    data class Weather7D(
        val fxDate: String,
        val sunrise: String?,
        val sunset: String?,
        val tempMax: String,
        val tempMin: String,
        val textDay: String,
        val windSpeedDay: String?,
        val humidity: String?,
        val pressure: String?
    )

    /**
     * Current air quality of /v7/air/now.
     */
    data class Airbean(
        val pubTime: String?,
        val aqi: String?,
        val level: String?,
        val category: String?,
        val primary: String?,
        val pm10: String?,
        val pm2p5: String?,
        val no2: String?,
        val so2: String?,
        val co: String?,
        val o3: String?
    )
}
