/*
 * Lets the user pick a city from a hot-city list loaded by the view model, or from that same list
 * filtered by typed text, and writes the choice to the city cache. Taps in both lists go to
 * saveAndJump. Depending on the isMulti extra, it either replaces the saved list with one city or
 * appends to it. Search results pass through the view model's searchResult LiveData, whose
 * observer shows or hides the result list.
 */
package com.base.weatherlib.weather

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.weather.HotCityViewModel
import citylist.HotCityAdapter
import citylist.SearchCityAdapter
import com.base.weatherlib.bean.WlCityBean
import com.base.weatherlib.bean.WlCitys
import com.base.weatherlib.bean.WlSearchCityBean
import com.base.weatherlib.databinding.WlAcAddCityBinding
import tracking.EventTracker
import weather.util.CityCache

class WlAddCityActivity : WlBaseWeatherActivity<WlAcAddCityBinding>() {

    private var hotCityAdapter: HotCityAdapter? = null
    private val hotCities by lazy {
        arrayListOf<WlCitys>()
    }
    private val searchCities by lazy {
        arrayListOf<WlCitys>()
    }
    private var searchAdapter: SearchCityAdapter? = null


    private val mViewModel by lazy {
        ViewModelProvider(this)[HotCityViewModel::class.java]
    }

    override fun initView() {
        // Defaults to true, so without the extra the screen adds to the saved list instead of
        // replacing it.
        isMulti = intent.getBooleanExtra("isMulti", true)
        immersionStatusBar()
        // Both adapters use saveAndJump as their tap handler, so search hits and hot cities are
        // saved the same way.
        searchAdapter = SearchCityAdapter(this, searchCities) { cityData ->
            saveAndJump(cityData)
        }
        viewBinding.rvSearch.adapter = searchAdapter
        hotCityAdapter = HotCityAdapter(hotCities) { saveAndJump(it) }
        viewBinding.rvHotCity.adapter = hotCityAdapter
    }

    override fun initData() {
        // LiveData hands its latest value to a new observer, so starting the load before observing
        // still shows the hot cities.
        mViewModel.loadHotCity()
        mViewModel.hotCityList.observe(this) { showHotCity(it) }
        mViewModel.searchResult.observe(this) { cities ->
            if (cities.isNotEmpty()) {
                showSearchResult(cities)
                viewBinding.rvSearch.visibility = View.VISIBLE
            } else {
                Toast.makeText(this, "抱歉未找到当前城市", Toast.LENGTH_SHORT).show()
                viewBinding.rvSearch.visibility = View.GONE
            }
        }
        mViewModel.error.observe(this) {
            Toast.makeText(this, "请检查当前网络设置", Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveAndJump(city: WlCitys) {
        // The area code is the id turned into text, e.g. id 101 gives "101"; duplicates are
        // matched on it.
        val cityBean = WlCityBean("" + city.id, city.district, false)
        // Single mode overwrites the whole saved list with this one city.
        if (!isMulti) {
            CityCache.saveCities(this, mutableListOf(cityBean))
            CityCache.saveBoolean(this, SAVE_CURRENT_ITEM, true)
            finish()
            return
        }
        // Reset on each call, because the field still holds the outcome of the previous tap.
        isAdd = true
        // With no saved list yet, the first city starts a new one.
        val savedCities = CityCache.loadCities(this)?.toMutableList() ?: mutableListOf()
        savedCities.let {
            // Caps the list at five: with five saved the tap is rejected, and with four saved the
            // new city becomes the fifth.
            if (it.size >= 5) {
                Toast.makeText(this, "最多能添加5个", Toast.LENGTH_SHORT).show()
                return
            }
            // Any saved entry with the same area code blocks the add, and the cache is left
            // unchanged.
            for (saved in it) {
                if (saved.areaCode == cityBean.areaCode) isAdd = false
            }
            if (isAdd) {
                it.add(cityBean)
                CityCache.saveCities(this, it)
                // Both modes set the SAVE_CURRENT_ITEM flag after a successful write.
                CityCache.saveBoolean(this, SAVE_CURRENT_ITEM, true)
                finish()
            } else {
                Toast.makeText(this, "相同的城市已存在", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initListener() {
        viewBinding.tvClose.setOnClickListener {
            finish()
        }
        viewBinding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search()
                    return true
                }
                return false
            }
        })
    }

    private var isAdd = true
    private var isMulti = true

    private fun search() {
        val query = viewBinding.etSearch.text.toString()
        val list = ArrayList<WlCitys>()

        // An empty query does nothing; a non-empty one is matched only against the loaded hot
        // cities and is not sent to the network.
        if (query.isNotEmpty()) {
            if (hotCities.isNotEmpty()) {
                hotCities.forEach {
                    // Substring match on the district name, so a query that is part of a name
                    // matches that city.
                    if (it.district.contains(query)) {
                        list.add(it)
                    }
                }
                // Writing the LiveData directly routes the result through the observer in
                // initData, even when the list is empty.
                mViewModel.searchResult.value = list
            } else {
                // If the hot cities have not loaded yet, there is nothing to search, so the user
                // is asked to try again later.
                Toast.makeText(this, "请稍后再查询", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showHotCity(bean: WlSearchCityBean) {
        // Clears and refills the list given to the adapter in initView, then tells the adapter to
        // redraw.
        hotCities.clear()
        hotCities.addAll(bean.result)
        hotCityAdapter?.notifyDataSetChanged()
    }

    private fun showSearchResult(list: List<WlCitys>) {
        viewBinding.rvSearch.visibility = View.VISIBLE
        searchCities.clear()
        searchCities.addAll(list)
        searchAdapter?.notifyDataSetChanged()
    }


    private fun hideKeyboard() {
        // With no focused view there is no window token to close the keyboard against.
        val currentFocus = currentFocus
        if (currentFocus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                currentFocus.windowToken, 0
            )
        }
    }

    override fun finish() {
        // Hides the keyboard on every way out: the close button, the back key or a saved city.
        hideKeyboard()
        super.finish()
    }

    companion object {
        /**
         * Preference key that is set to true whenever a city is saved.
         */
        const val SAVE_CURRENT_ITEM = "saveCurrentItem"
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is logged and the screen is finished before the key is passed on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventTracker.getInstance().logEvent("weather_back")
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

}
