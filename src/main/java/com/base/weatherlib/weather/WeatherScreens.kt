/*
 * Renders a 15-day forecast screen in Jetpack Compose from a view model's forecast and city-name
 * flows. Weather15DayScreen collects both flows as State, puts a top bar with a back button above
 * a title, then lists each daily entry as a row. Each row derives its day label and icon from the
 * entry, and the row's position decides whether a divider follows it. The public show* functions
 * only forward to private composables of the same shape.
 */
package com.base.weatherlib.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import app.weather.TravelViewModel
import coil.compose.AsyncImage
import com.base.weatherlib.http.WeatherRepository
import com.base.weatherlib.http.WlWeatherBeanInfo
import weather.util.RelativeDayFormatter

/**
 * Reads State.value directly; called inside composition, this read makes the caller recompose
 * whenever the collected forecast changes.
 */
fun getWeatherInfo(state: State<WlWeatherBeanInfo?>): WlWeatherBeanInfo? {
    return state.value
}

/**
 * Same plain read as getWeatherInfo, used for the city name shown in the top bar.
 */
fun getText(state: State<String>): String {
    return state.value
}

// ── 15天预报页面 ──────────────────────────────────────────────────────────────────────────────
@Composable
fun showTopBar15Day(title: String, onBack: () -> Unit) {
    // Public entry point that forwards unchanged to the private TopBar15Day.
    TopBar15Day(title, onBack)
}

/**
 * Lays out a 50dp bar under the status bar, with a back button pinned to the left and the title
 * centered across the full width.
 */
@Composable
private fun TopBar15Day(title: String, onBack: () -> Unit) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding()
        .height(50.dp)) {
        // The padding before clickable offsets the button 18dp from the edge, and the padding
        // after it enlarges the tap area. The 20dp icon plus 12dp on each side gives a 44dp square
        // target. indication = null removes the press ripple.
        Box(
            modifier = Modifier
                .padding(start = 18.dp)
                .align(Alignment.CenterStart)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onBack,
                )
                .padding(12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "返回",
                modifier = Modifier.size(20.dp),
                tint = Color.White,
            )
        }
        // An empty title falls back to a fixed city name, so the bar never shows a blank center.
        Text(
            text = title.ifEmpty { "北京市" },
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 25.sp,
        )
    }
}

@Composable
fun showWeather15DayItem(index: Int, item: WlWeatherBeanInfo.Weather7D, isLast: Boolean) {
    Weather15DayItem(index, item, isLast)
}

/**
 * Builds one forecast row plus an optional divider beneath it.
 */
@Composable
private fun Weather15DayItem(index: Int, item: WlWeatherBeanInfo.Weather7D, isLast: Boolean) {
    // The label depends on both the list index and the entry's fxDate, so the same date can be
    // labeled differently by position.
    val dayLabel = RelativeDayFormatter.formatDayLabel(index, item.fxDate)
    // The icon resource is looked up from the daytime description text and handed to AsyncImage as
    // its model.
    val iconRes = WeatherRepository.getSmallIconRes(item.textDay)

    Column(modifier = Modifier.fillMaxWidth()) {
        // The fixed widths sum to 156dp (48 + 16 + 28 + 16 + 48). The weighted spacer takes
        // whatever width remains, which pushes the temperature text to the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 日期
            Text(
                text = dayLabel,
                modifier = Modifier.width(48.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
            )
            Spacer(modifier = Modifier.width(16.dp))
            // 图标
            AsyncImage(
                model = iconRes,
                contentDescription = item.textDay,
                modifier = Modifier.size(28.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.width(16.dp))
            // 天气描述
            Text(
                text = item.textDay,
                modifier = Modifier.width(48.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
            )
            Spacer(modifier = Modifier.weight(1f))
            // 温度
            Text(
                text = "${item.tempMin}° / ${item.tempMax}°",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End,
                lineHeight = 20.sp,
            )
        }
        // The divider appears only between rows, so the list ends without a trailing line.
        if (!isLast) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.White.copy(alpha = 0.3f))
            )
        }
    }
}

/**
 * Public entry point that forwards to the private Weather15DayScreen.
 */
@Composable
fun showWeather15DayScreen(viewModel: TravelViewModel, onBack: () -> Unit) {
    Weather15DayScreen(viewModel, onBack)
}

@Composable
private fun Weather15DayScreen(viewModel: TravelViewModel, onBack: () -> Unit) {
    // collectAsState subscribes to the flow for as long as this composable stays in composition.
    val weatherInfo = viewModel.forecastState.collectAsState()
    val cityName = viewModel.cityNameState.collectAsState()
    // All three gradient stops use the same color, so the background draws as a single flat fill.
    val bg = androidx.compose.ui.graphics.Brush.verticalGradient(
        listOf(Color(0xFF86C2EC), Color(0xFF86C2EC), Color(0xFF86C2EC))
    )
    // The transparent container lets the Column's own background show through.
    Scaffold(containerColor = Color.Transparent) {
        Column(modifier = Modifier.fillMaxSize().background(bg).padding(top = 10.dp)) {
            showTopBar15Day(getText(cityName), onBack)
            // 15天预报标题
            Text(
                text = "15天预报",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
            )
            // daily is null when no forecast has been collected or the forecast has no daily list.
            // In that case, and when the list is empty, only the bar and title are drawn.
            val daily = getWeatherInfo(weatherInfo)?.daily
            if (!daily.isNullOrEmpty()) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                ) {
                    // Only the final index gets isLast = true. For example, with 15 entries only
                    // idx 14 is drawn without a divider.
                    itemsIndexed(daily) { idx, item ->
                        showWeather15DayItem(idx, item, idx == daily.size - 1)
                    }
                }
            }
        }
    }
}
