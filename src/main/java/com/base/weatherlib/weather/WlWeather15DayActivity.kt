/*
 * Hosts the 15-day weather screen in Compose, with dark status-bar icons and a TravelViewModel
 * scoped to this activity; the screen's back callback finishes it.
 */
package com.base.weatherlib.weather

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.weather.TravelViewModel
import com.gyf.immersionbar.ImmersionBar

class WlWeather15DayActivity : ComponentActivity() {
    private val viewModel by viewModels<TravelViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        setContent {
            showWeather15DayScreen(viewModel) { finish() }
        }
    }


    /**
     * Refreshes the city each time the activity comes to the foreground, not only when it is first
     * created.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshCity()
    }
}
