package com.base.weatherlib.bean

/**
 * One entry of the hot-city list in assets/wl_hot_city.json.
 */
data class WlCitys(val id: Int, val district: String)
