package com.base.weatherlib.bean

/**
 * Root of assets/wl_hot_city.json.
 */
data class WlSearchCityBean(val result: List<WlCitys>)
