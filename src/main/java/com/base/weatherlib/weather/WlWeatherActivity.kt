/*
 * Shows a dark, scrollable weather screen for one city, built in Jetpack Compose on top of
 * TravelViewModel. The activity reads three StateFlows from the view model (today's forecast, the
 * day forecasts and the city name). It passes their current values down to private render
 * functions, so any emission recomposes the cards that read it. Control goes back to the view
 * model in three cases: a refresh on each resume, a tap on the title via openAddCity, and the
 * daylight-progress and day-list calculations. Every card accepts a null forecast and draws fixed
 * default values in that case.
 */
package com.base.weatherlib.weather

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.base.weatherlib.http.WeatherRepository
import com.base.weatherlib.http.WlWeatherBeanInfo
import com.base.weatherlib.http.WlWeatherBeanInfo.Weather7D
import com.gyf.immersionbar.ImmersionBar
import app.weather.TravelViewModel
import res.DrawableRes

/**
 * Hosts the whole screen through setContent. The composables are private member functions so they
 * can reach viewModel and finish() directly.
 */
class WlWeatherActivity : ComponentActivity() {

    /**
     * Obtained through the viewModels delegate, so it is created lazily on first access and the
     * same instance survives configuration changes.
     */
    private val viewModel: TravelViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks ImmersionBar for dark status-bar icons before content is set. The top bar uses
        // statusBarsPadding so it sits below that bar.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        setContent {
            renderWlWeatherScreen()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only on first creation, so coming back to this activity from
        // another one calls refreshCity again.
        viewModel.refreshCity()
    }

    @Composable
    private fun renderWlWeatherScreen() {
        // The collectAsState overload without an initial value exists only for StateFlow, so each
        // state starts from the flow's current value. Reading .value below makes this function
        // recompose when the flow emits.
        val today = viewModel.todayForecastState.collectAsState()
        val forecast = viewModel.forecastState.collectAsState()
        val cityName = viewModel.cityNameState.collectAsState()

        // Only the top inset of innerPadding is applied to the Column. The bottom gap comes from
        // the fixed 60dp Spacer after the last section.
        Scaffold(
            topBar = { renderTopBar(cityName.value) },
            containerColor = Color.Black
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = innerPadding.calculateTopPadding())
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                renderMainWeatherCard(today.value)

                Spacer(modifier = Modifier.height(20.dp))
                renderSunriseSunsetCard(today.value)

                Spacer(modifier = Modifier.height(37.dp))
                renderFifteenDayReport(forecast.value)
                Spacer(modifier = Modifier.height(60.dp))
            }
        }
    }

    @Composable
    private fun renderTopBar(cityName: String) {
        // Remembered so the same source survives recomposition. It is passed with indication =
        // null, which removes the ripple from the back button.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(50.dp)
                .background(Color.Black)
        ) {
            // The order of modifiers sets the tap area. The 18dp start padding comes before
            // clickable and is not tappable, while the 12dp padding after clickable is inside it.
            // That makes the hit box a 20dp icon plus 2 × 12dp, which is 44dp square; a tap
            // finishes the activity.
            Box(
                modifier = Modifier
                    .padding(start = 18.dp)
                    .align(Alignment.CenterStart)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) { finish() }
                    .padding(12.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "返回",
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
            }

            // An empty city name falls back to a fixed city label. Tapping the title hands this
            // activity to viewModel.openAddCity.
            Text(
                text = cityName.ifEmpty { "北京市" },
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable {
                        viewModel.openAddCity(this@WlWeatherActivity)
                    },
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 30.sp
            )
        }
    }

    @Composable
    private fun renderMainWeatherCard(today: Weather7D?) {
        // The height is applied before the horizontal padding, so the card stays 356dp high while
        // inset 20dp on each side. The background image uses matchParentSize, so it fills the card
        // without changing its measured size, and FillBounds stretches it regardless of aspect
        // ratio.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(356.dp)
                .padding(horizontal = 20.dp)
        ) {
            // Background Image
            AsyncImage(
                model = DrawableRes.wl_ic_shun_main_1_1,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )

            // Content
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Weather Icon
                AsyncImage(
                    model = WeatherRepository.getBigIconRes(today?.textDay),
                    contentDescription = null,
                    modifier = Modifier
                        .width(198.dp)
                        .height(155.dp)
                        .align(Alignment.CenterHorizontally)
                )

                Spacer(modifier = Modifier.height(6.dp))

                // The fixed 168dp width with SpaceBetween puts the large temperature at the left
                // and the condition column at the right edge of that width.
                Row(
                    modifier = Modifier
                        .width(168.dp)
                        .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The large reading is tempMax followed by a degree sign. When today is null
                    // it shows 26°.
                    Text(
                        text = "${today?.tempMax ?: "26"}°",
                        color = Color.White,
                        fontSize = 60.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 84.sp
                    )

                    Column(
                        modifier = Modifier.padding(start = 20.dp, top = 22.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = today?.textDay ?: "晴",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Start
                        )

                        // The range is built from tempMin and tempMax; for example, 12 and 24 give
                        // "12°C ~ 24°C". Each bound falls back on its own when it is null.
                        Text(
                            text = "${today?.tempMin ?: "15"}°C ~ ${today?.tempMax ?: "28"}°C",
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .fillMaxWidth(),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 14.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))

                // The horizontal padding comes before fillMaxWidth, so SpaceBetween spreads the
                // three metrics across the card width minus 50dp per side. Together with the
                // card's own 20dp, that is 70dp in from each screen edge.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 50.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Units are appended to the field text without conversion, so a windSpeedDay
                    // of 12 shows as "12km/h".
                    renderWeatherMetric(
                        iconRes = DrawableRes.wl_ic_shun_main_2_1,
                        value = "${today?.windSpeedDay ?: "25"}km/h",
                        label = "风速"
                    )
                    renderWeatherMetric(
                        iconRes = DrawableRes.wl_ic_shun_main_2_2,
                        value = "${today?.pressure ?: "1000"}hPa",
                        label = "气压"
                    )
                    renderWeatherMetric(
                        iconRes = DrawableRes.wl_ic_shun_main_2_3,
                        value = "${today?.humidity ?: "0.0"}%",
                        label = "湿度"
                    )
                }
            }
        }
    }

    /**
     * Draws one metric as a stack: a 16dp icon, the value in white and a grey label, all centred
     * horizontally. iconRes goes to AsyncImage as its model, which Coil loads as a drawable
     * resource id.
     */
    @Composable
    private fun renderWeatherMetric(
        iconRes: Int,
        value: String,
        label: String
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AsyncImage(
                model = iconRes,
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp),
                contentScale = ContentScale.Fit
            )

            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = value,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 17.sp
            )
            Text(
                text = label,
                modifier = Modifier.padding(top = 2.dp),
                color = Color(0xFF8B8B8B),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 14.sp
            )
        }
    }

    @Composable
    private fun renderSunriseSunsetCard(today: Weather7D?) {
        // This Box has no fixed height and takes the size of its padded Column. The background
        // image follows that size through matchParentSize.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
        ) {
            AsyncImage(
                model = DrawableRes.wl_ic_shun_main_1_2,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )

            Column(
                modifier = Modifier.padding(18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // SpaceBetween puts sunrise (icon, then time) at the left edge and sunset (time,
                // then icon) at the right, mirroring each other.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        AsyncImage(
                            model = DrawableRes.wl_ic_shun_main_3_1,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            contentScale = ContentScale.Fit
                        )
                        Text(
                            text = today?.sunrise ?: "06:16",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 22.sp
                        )
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text(
                            text = today?.sunset ?: "18:26",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 22.sp
                        )
                        AsyncImage(
                            model = DrawableRes.wl_ic_shun_main_3_2,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }

                Spacer(modifier = Modifier.height(13.dp))
                // A 4dp grey track with rounded ends. The inner Box fills the fraction of its
                // width returned by calculateDaylightProgress.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .height(4.dp)
                        .background(Color(0xFFE3E3E3), RoundedCornerShape(2.dp))
                ) {
                    // The fraction is clamped to 0..1 before fillMaxWidth, so a result of 1.3
                    // draws a full bar and -0.2 an empty one. Sunrise and sunset may be null and
                    // are passed to the view model as they are.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(
                                viewModel.calculateDaylightProgress(today?.sunrise, today?.sunset)
                                    .coerceIn(0f, 1f)
                            )
                            .height(4.dp)
                            .background(Color(0xFF1BCACD), RoundedCornerShape(2.dp))
                    )
                }
            }
        }
    }

    /**
     * Lays out the centred section title, a 30dp gap and the horizontal day list.
     */
    @Composable
    private fun renderFifteenDayReport(info: WlWeatherBeanInfo?) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "15日天气预报",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 25.sp
            )
            Spacer(modifier = Modifier.height(30.dp))
            renderFifteenDayList(info)

        }
    }

    @Composable
    private fun renderFifteenDayList(info: WlWeatherBeanInfo?) {
        // The result is not remembered, so buildDayForecasts runs again on every recomposition of
        // this function.
        val forecastData = viewModel.buildDayForecasts(info)
        // Returning early skips the LazyRow entirely, so an empty result leaves only the section
        // title and the spacer.
        if (forecastData.isEmpty()) return

        // The 20dp content padding lines the first and last items up with the 20dp insets of the
        // cards above, while still letting items scroll to the screen edge. Items are 12dp apart.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items are added by forecastList, called on the LazyRow's list scope.
            forecastList(forecastData)
        }
    }
}
