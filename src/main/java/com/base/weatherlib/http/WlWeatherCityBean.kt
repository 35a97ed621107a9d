/*
 * Holds the parsed city-lookup reply: a status code and matching locations.
 */
package com.base.weatherlib.http

import java.util.ArrayList

data class WlWeatherCityBean(val code: Int, val location: ArrayList<CityLocation>) {

    data class CityLocation(val name: String, val id: String, val fxLink: String)

}
