/*
 * Adds one fixed-width card per forecast day to a lazy list, such as a horizontal row. Each card
 * stacks, from top to bottom, the day and date labels, an icon loaded asynchronously from the
 * item's icon model, the maximum and minimum temperatures, and the condition text, separated by
 * fixed spacers. Cards are keyed by date, so the list can track each day's card across updates
 * instead of tracking them by position.
 */
package com.base.weatherlib.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.weather.TravelViewModel

/**
 * Content block for the forecast LazyRow.
 */
fun LazyListScope.forecastList(forecast: List<TravelViewModel.DayForecast>) {
    // Keys in a lazy list must be unique, so every entry needs a distinct date. A null content
    // type puts all cards in one shared type, so any card's composition can be reused for another.
    items(
        count = forecast.size,
        key = { index -> forecast[index].date },
        contentType = { null },
    ) { index ->
        val item = forecast[index]

        // Background is applied before padding, so the dark rounded fill covers the full 72dp
        // width, while the content gets 72 − 2×8 = 56dp.
        Column(
            modifier = Modifier
                .width(72.dp)
                .background(
                    Color(0xFF171717),
                    RoundedCornerShape(12.dp),
                )
                .padding(horizontal = 8.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // One line with no overflow setting, so a label wider than 56dp is cut off rather than
            // ellipsized.
            Text(
                text = item.dayLabel,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = item.dateLabel,
                color = Color(0xFF8B8B8B),
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 15.sp,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(14.dp))
            // The description joins date label and condition with a space, for example "12 Mar
            // Rain", so screen readers announce both.
            AsyncImage(
                model = item.icon,
                contentDescription = "${item.dateLabel} ${item.condition}",
                modifier = Modifier.size(30.dp, 29.dp),
            )
            Spacer(modifier = Modifier.height(14.dp))
            // The value is printed as given with "°C" appended, for example 21.5 becomes "21.5°C".
            // No rounding or unit conversion happens here.
            Text(
                text = "${item.tempMax}°C",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "${item.tempMin}°C",
                color = Color(0xFF9E9E9E),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 18.sp,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Only this text ellipsizes when it is too long, since condition names are the labels
            // most likely to exceed the 56dp content width.
            Text(
                text = item.condition,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 17.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
