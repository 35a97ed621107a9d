package weather.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Short day label of a forecast row: 今天 and 明天 for the first two rows, then the weekday of fxDate
 * (yyyy-MM-dd).
 */
object RelativeDayFormatter {
    private val weekdays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    fun formatDayLabel(index: Int, fxDate: String): String {
        if (index == 0) return "今天"
        if (index == 1) return "明天"
        val date = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(fxDate) }.getOrNull()
            ?: return fxDate
        val calendar = Calendar.getInstance().apply { time = date }
        return weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
