/*
 * Loads a bundled hot-city JSON asset, parses it with Gson into a WlSearchCityBean and publishes
 * it through LiveData. loadHotCity reads the file on the IO dispatcher and then resumes on the
 * scope's main dispatcher to parse and post it, and any exception goes to error instead.
 */
package app.weather

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.base.weatherlib.bean.WlCitys
import com.base.weatherlib.bean.WlSearchCityBean
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HotCityViewModel(application: Application) : AndroidViewModel(application) {
    val hotCityList = MutableLiveData<WlSearchCityBean>()
    val searchResult = MutableLiveData<List<WlCitys>>()
    val error = MutableLiveData<Exception>()
    private fun readAssetText(fileName: String): String {
        val builder = StringBuilder()
        getApplication<Application>().assets.open(fileName).use { input ->
            BufferedReader(InputStreamReader(input)).use { reader ->
                var line = reader.readLine()
                // Lines are joined without their line breaks, which JSON tolerates because
                // newlines there are only whitespace between tokens.
                while (line != null) {
                    builder.append(line)
                    line = reader.readLine()
                }
            }
        }
        return builder.toString()
    }

    fun loadHotCity() {
        viewModelScope.launch {
            try {
                val json = withContext(Dispatchers.IO) {
                    readAssetText("wl_hot_city.json")
                }
                val bean: WlSearchCityBean = Gson().fromJson(
                    json,
                    WlSearchCityBean::class.java
                )
                // Assigning value directly works because the coroutine is back on the main
                // dispatcher once withContext returns.
                hotCityList.value = bean
            } catch (e: Exception) {
                // A missing asset or malformed JSON lands here, and hotCityList keeps whatever it
                // held before.
                error.value = e
            }
        }
    }
}
