/*
 * A stand-in for the QWeather (和风天气) web API, for tests and local runs only; it is not part of the app.
 *
 * It serves the three calls the app makes, on 127.0.0.1 and a free port:
 *   GET /geo/v2/city/lookup?location=NAME&key=KEY  -> the city's LocationID
 *   GET /v7/weather/15d?location=ID&key=KEY       -> 15 days of forecast, dated from today
 *   GET /v7/air/now?location=ID&key=KEY           -> the current air quality
 * from its own table of cities, with QWeather's v7 field names. The table holds the 36 cities of the app's
 * hot-city list (src/main/assets/wl_hot_city.json), 北京 to 呼和浩特. Like the real API it answers an
 * unknown city or location with code "404", a missing parameter with "400" and a wrong key with "401".
 *
 * From code: `val server = QWeatherStub.start()`, then point WeatherHttpClient.apiHost at server.baseUrl and
 * WeatherHttpClient.apiKey at server.key; `server.stop()` ends it. Alone: run `stubs.QWeatherStub` (main),
 * which prints the base URL and key and serves until killed.
 */
package stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections

object QWeatherStub {

    const val DEFAULT_KEY = "stub-key"

    /** One city of the table; day 0 of its forecast carries exactly these values. */
    data class City(
        val name: String,
        val id: String,
        val adm1: String,
        val lat: String,
        val lon: String,
        val texts: List<String>,
        val tempMax: Int,
        val windSpeed: Int,
        val pressure: Int,
        val humidity: Int,
        val sunrise: String,
        val sunset: String,
        val aqi: Int,
    )

    val cities = listOf(
        City("北京", "101010100", "北京市", "39.90499", "116.40529", listOf("晴", "多云", "晴", "阴", "小雨"), 30, 12, 1008, 35, "05:12", "19:41", 62),
        City("上海", "101020100", "上海市", "31.23171", "121.47264", listOf("小雨", "阴", "多云", "雷阵雨", "晴"), 26, 18, 1012, 78, "04:58", "18:59", 45),
        City("广州", "101280101", "广东省", "23.12517", "113.28063", listOf("雷阵雨", "多云", "中雨", "晴", "阴"), 33, 9, 1004, 83, "05:45", "19:10", 38),
        City("深圳", "101280601", "广东省", "22.54700", "114.08594", listOf("多云", "晴", "阵雨", "阴", "晴"), 32, 15, 1005, 80, "05:41", "19:06", 30),
        City("杭州", "101210101", "浙江省", "30.28745", "120.15357", listOf("阴", "小雨", "多云", "晴", "晴"), 27, 11, 1011, 70, "05:05", "19:02", 55),
        City("成都", "101270101", "四川省", "30.65946", "104.06573", listOf("多云", "阴", "小雨", "阴", "多云"), 24, 6, 955, 74, "06:03", "20:05", 71),
        City("南京", "101190101", "江苏省", "32.04154", "118.76741", listOf("晴", "晴", "多云", "小雨", "阴"), 28, 14, 1010, 60, "05:02", "19:11", 58),
        City("武汉", "101200101", "湖北省", "30.58435", "114.29856", listOf("多云", "雷阵雨", "晴", "晴", "阴"), 31, 10, 1007, 66, "05:22", "19:25", 64),
        City("西安", "101110101", "陕西省", "34.34157", "108.93977", listOf("晴", "阴", "多云", "晴", "小雨"), 29, 8, 965, 48, "05:34", "19:58", 80),
        City("天津", "101030100", "天津市", "39.12559", "117.19018", listOf("晴", "多云", "阴", "晴", "小雨"), 29, 13, 1009, 52, "05:05", "19:32", 75),
        City("重庆", "101040100", "重庆市", "29.56376", "106.55046", listOf("阴", "多云", "小雨", "阴", "雷阵雨"), 34, 5, 978, 72, "06:01", "20:02", 68),
        City("苏州", "101190401", "江苏省", "31.29938", "120.61958", listOf("多云", "小雨", "阴", "晴", "多云"), 28, 12, 1011, 71, "04:57", "19:03", 52),
        City("长沙", "101250101", "湖南省", "28.22778", "112.93881", listOf("多云", "阵雨", "晴", "阴", "雷阵雨"), 32, 7, 1006, 75, "05:35", "19:28", 60),
        City("郑州", "101180101", "河南省", "34.75798", "113.66541", listOf("晴", "多云", "晴", "阴", "小雨"), 31, 10, 1000, 50, "05:15", "19:45", 85),
        City("沈阳", "101070101", "辽宁省", "41.80570", "123.43147", listOf("晴", "多云", "阴", "小雨", "晴"), 25, 14, 1010, 55, "04:15", "19:20", 66),
        City("青岛", "101120201", "山东省", "36.06711", "120.38264", listOf("多云", "阴", "晴", "雾", "多云"), 24, 16, 1012, 82, "04:48", "19:15", 40),
        City("宁波", "101210401", "浙江省", "29.86826", "121.54399", listOf("阴", "小雨", "多云", "晴", "阵雨"), 27, 15, 1012, 77, "04:58", "18:58", 42),
        City("东莞", "101281601", "广东省", "23.02067", "113.75179", listOf("雷阵雨", "多云", "阵雨", "晴", "阴"), 33, 8, 1005, 81, "05:42", "19:08", 36),
        City("无锡", "101190201", "江苏省", "31.57472", "120.29857", listOf("多云", "阴", "小雨", "晴", "晴"), 28, 11, 1010, 69, "04:58", "19:05", 57),
        City("厦门", "101230201", "福建省", "24.47989", "118.08943", listOf("多云", "阵雨", "晴", "多云", "雷阵雨"), 30, 17, 1008, 79, "05:27", "19:07", 28),
        City("福州", "101230101", "福建省", "26.07530", "119.30624", listOf("阴", "雷阵雨", "多云", "晴", "阵雨"), 32, 9, 1007, 76, "05:20", "19:05", 33),
        City("济南", "101120101", "山东省", "36.65184", "117.12000", listOf("晴", "多云", "阴", "晴", "小雨"), 31, 11, 1003, 49, "05:02", "19:33", 88),
        City("合肥", "101220101", "安徽省", "31.82057", "117.22722", listOf("多云", "晴", "小雨", "阴", "多云"), 30, 9, 1008, 67, "05:08", "19:16", 63),
        City("大连", "101070201", "辽宁省", "38.91400", "121.61468", listOf("多云", "雾", "晴", "阴", "多云"), 23, 18, 1011, 78, "04:35", "19:17", 39),
        City("哈尔滨", "101050101", "黑龙江省", "45.80378", "126.53497", listOf("晴", "多云", "阵雨", "晴", "阴"), 24, 12, 1004, 58, "03:45", "19:25", 47),
        City("长春", "101060101", "吉林省", "43.81601", "125.32357", listOf("多云", "晴", "阴", "阵雨", "晴"), 24, 13, 995, 60, "03:58", "19:18", 44),
        City("昆明", "101290101", "云南省", "25.04061", "102.71225", listOf("阵雨", "多云", "晴", "小雨", "多云"), 22, 8, 810, 73, "06:25", "20:14", 25),
        City("南昌", "101240101", "江西省", "28.68202", "115.85794", listOf("晴", "多云", "雷阵雨", "阴", "晴"), 33, 8, 1006, 70, "05:23", "19:21", 54),
        City("南宁", "101300101", "广西壮族自治区", "22.81673", "108.36690", listOf("雷阵雨", "阵雨", "多云", "阴", "晴"), 33, 6, 1002, 82, "06:00", "19:28", 34),
        City("石家庄", "101090101", "河北省", "38.04276", "114.51487", listOf("晴", "阴", "多云", "晴", "小雨"), 31, 7, 998, 45, "05:08", "19:43", 96),
        City("太原", "101100101", "山西省", "37.87059", "112.54885", listOf("晴", "多云", "晴", "阴", "阵雨"), 28, 9, 922, 43, "05:18", "19:50", 83),
        City("贵阳", "101260101", "贵州省", "26.64702", "106.63024", listOf("阴", "小雨", "多云", "阵雨", "阴"), 25, 7, 888, 77, "06:05", "20:02", 32),
        City("兰州", "101160101", "甘肃省", "36.06138", "103.83417", listOf("晴", "多云", "晴", "阴", "晴"), 27, 6, 845, 38, "05:45", "20:25", 91),
        City("海口", "101310101", "海南省", "20.04422", "110.19989", listOf("多云", "雷阵雨", "晴", "阵雨", "多云"), 32, 14, 1004, 84, "05:50", "19:15", 22),
        City("乌鲁木齐", "101130101", "新疆维吾尔自治区", "43.82663", "87.61688", listOf("晴", "晴", "多云", "晴", "阴"), 28, 11, 920, 30, "06:30", "21:50", 76),
        City("呼和浩特", "101080101", "内蒙古自治区", "40.84243", "111.74918", listOf("多云", "晴", "晴", "阴", "阵雨"), 26, 13, 899, 36, "05:00", "19:55", 59),
    )

    private val gson = Gson()

    /** A running stand-in: requests go to [baseUrl] (with a trailing slash) with key=[key]. */
    class Server internal constructor(private val http: HttpServer, val key: String) {
        val baseUrl: String = "http://127.0.0.1:${http.address.port}/"

        /** Path and query of every request received, in order. */
        val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

        fun stop() = http.stop(0)
    }

    /** Starts the stand-in on 127.0.0.1 and a free port (or [port]) and returns it. */
    @JvmStatic
    @JvmOverloads
    fun start(key: String = DEFAULT_KEY, port: Int = 0): Server {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val server = Server(http, key)
        http.createContext("/") { exchange -> handle(server, exchange) }
        http.start()
        return server
    }

    /** Runs the stand-in alone: optional arguments are the port and the key. */
    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.getOrNull(1) ?: DEFAULT_KEY, args.getOrNull(0)?.toInt() ?: 0)
        println("QWeather stand-in at ${server.baseUrl} key=${server.key}")
        println("Cities: ${cities.joinToString(" ") { it.name }}")
    }

    private fun handle(server: Server, exchange: HttpExchange) {
        val uri = exchange.requestURI
        server.requests.add(uri.path + (uri.rawQuery?.let { "?" + URLDecoder.decode(it, "UTF-8") } ?: ""))
        val query = (uri.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val location = query["location"]
        val body: Any = when {
            exchange.requestMethod != "GET" -> mapOf("code" to "400")
            uri.path !in setOf("/geo/v2/city/lookup", "/v7/weather/15d", "/v7/air/now") -> mapOf("code" to "404")
            query["key"] != server.key -> mapOf("code" to "401")
            location.isNullOrEmpty() -> mapOf("code" to "400")
            uri.path == "/geo/v2/city/lookup" -> lookup(location)
            else -> {
                val city = cities.firstOrNull { it.id == location }
                when {
                    city == null -> mapOf("code" to "404")
                    uri.path == "/v7/weather/15d" -> forecast(city)
                    else -> air(city)
                }
            }
        }
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun lookup(name: String): Map<String, Any> {
        // Matches only an exact table name after dropping one trailing 市, so 北京市 finds 北京;
        // QWeather's city lookup also does fuzzy name search and accepts coordinates and IDs.
        val wanted = name.removeSuffix("市")
        val found = cities.filter { it.name == wanted }
        if (found.isEmpty()) return mapOf("code" to "404")
        return mapOf(
            "code" to "200",
            "location" to found.map {
                mapOf(
                    "name" to it.name, "id" to it.id, "lat" to it.lat, "lon" to it.lon,
                    "adm2" to it.name, "adm1" to it.adm1, "country" to "中国", "tz" to "Asia/Shanghai",
                    "utcOffset" to "+08:00", "isDst" to "0", "type" to "city", "rank" to "10",
                    "fxLink" to "https://www.qweather.com/weather/${it.id}.html",
                )
            },
            "refer" to refer(),
        )
    }

    private fun forecast(city: City): Map<String, Any> {
        val today = LocalDate.now()
        val daily = (0 until 15).map { i ->
            val max = city.tempMax + i % 4 - i % 3
            val text = city.texts[i % city.texts.size]
            mapOf(
                "fxDate" to today.plusDays(i.toLong()).toString(),
                "sunrise" to city.sunrise, "sunset" to city.sunset,
                "moonrise" to "20:15", "moonset" to "06:02", "moonPhase" to "盈凸月", "moonPhaseIcon" to "803",
                "tempMax" to "$max", "tempMin" to "${max - 9}",
                "iconDay" to "100", "textDay" to text, "iconNight" to "150", "textNight" to "晴",
                "wind360Day" to "180", "windDirDay" to "南风", "windScaleDay" to "1-3", "windSpeedDay" to "${city.windSpeed + i % 3}",
                "wind360Night" to "0", "windDirNight" to "北风", "windScaleNight" to "1-3", "windSpeedNight" to "3",
                "humidity" to "${city.humidity + i % 5}", "precip" to if (text.contains("雨")) "2.5" else "0.0",
                "pressure" to "${city.pressure + i % 2}", "vis" to "25", "cloud" to "10", "uvIndex" to "5",
            )
        }
        return mapOf(
            "code" to "200", "updateTime" to now(),
            "fxLink" to "https://www.qweather.com/weather/${city.id}.html",
            "daily" to daily, "refer" to refer(),
        )
    }

    private fun air(city: City): Map<String, Any> {
        // Level is 2 for any AQI above 50, and every AQI above 100 is 轻度污染; the real air API
        // grades higher AQIs into further levels and categories. No city in the table exceeds 96.
        val category = when {
            city.aqi <= 50 -> "优"
            city.aqi <= 100 -> "良"
            else -> "轻度污染"
        }
        return mapOf(
            "code" to "200", "updateTime" to now(),
            "fxLink" to "https://www.qweather.com/air/${city.id}.html",
            "now" to mapOf(
                "pubTime" to now(), "aqi" to "${city.aqi}", "level" to if (city.aqi <= 50) "1" else "2",
                "category" to category, "primary" to if (city.aqi <= 50) "NA" else "PM2.5",
                "pm10" to "${city.aqi + 10}", "pm2p5" to "${city.aqi / 2}", "no2" to "20", "so2" to "5",
                "co" to "0.6", "o3" to "80",
            ),
            "station" to emptyList<Any>(),
            "refer" to refer(),
        )
    }

    private fun now() = LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "+08:00"

    private fun refer() = mapOf("sources" to listOf("QWeather stand-in"), "license" to listOf("test only"))
}
