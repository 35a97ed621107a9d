package com.base.weatherlib.bean

/**
 * A saved city: areaCode is the hot-city list id, cityName the name the weather lookup searches.
 */
data class WlCityBean(val areaCode: String, val cityName: String, val isLocation: Boolean)
