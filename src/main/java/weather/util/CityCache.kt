/*
 * Stores the city list as one Gson JSON string in a private SharedPreferences file. saveCities
 * overwrites that string and loadCities parses it back.
 */
package weather.util

import android.content.Context
import com.base.weatherlib.bean.WlCityBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The saved cities, kept as a JSON list in SharedPreferences.
 */
object CityCache {
    private const val PREFS = "wl_city_cache"
    private const val KEY_CITIES = "cities"
    private val gson = Gson()

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun loadCities(context: Context): List<WlCityBean>? {
        // Returns null when nothing was saved and also when the JSON fails to parse. A saved empty
        // list comes back as an empty list.
        val json = prefs(context).getString(KEY_CITIES, null) ?: return null
        return runCatching {
            gson.fromJson<List<WlCityBean>>(json, object : TypeToken<List<WlCityBean>>() {}.type)
        }.getOrNull()
    }

    fun saveCities(context: Context, cities: List<WlCityBean>) {
        // apply writes asynchronously, so the call returns before the disk write finishes.
        prefs(context).edit().putString(KEY_CITIES, gson.toJson(cities)).apply()
    }

    /**
     * Writes to the same preferences file under a key the caller chooses.
     */
    fun saveBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }
}
