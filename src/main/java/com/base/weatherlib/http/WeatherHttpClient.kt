/*
 * Sends GET requests to a weather web API through one shared OkHttp client and reports each result
 * asynchronously through ResponseListener. requestWeather and lookupCity build the URL from the
 * companion's apiHost and apiKey, then enqueue hands the call to OkHttp. HttpCallback turns
 * network failures, body-read failures and null bodies into onError with code -1, and a readable
 * body into onSuccess. Listeners are called on OkHttp's worker thread, not the caller's. apiHost
 * and apiKey are read whenever a URL is built, so a request uses whatever values are set at that
 * moment.
 */
package com.base.weatherlib.http

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class WeatherHttpClient private constructor() {

    /**
     * A stalled server can hold a request for up to 120 seconds while connecting and again while
     * reading before onFailure fires.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(120L, TimeUnit.SECONDS)
        .readTimeout(120L, TimeUnit.SECONDS)
        .build()

    private fun enqueue(
        request: Request,
        listener: ResponseListener
    ) {

        client.newCall(request)
            .enqueue(HttpCallback(listener))
    }

    private class HttpCallback(
        private val listener: ResponseListener
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            listener.onError(-1, e)
        }

        /**
         * The HTTP status is not examined, so any response whose body reads successfully, error
         * replies included, goes to onSuccess.
         */
        override fun onResponse(call: Call, response: Response) {

            // A connection dropped while the body is read ends here as an error, not in OkHttp's log.
            val body = try {
                response.body?.string()
            } catch (e: IOException) {
                // Returning here keeps a failed read from also reaching onSuccess, so the listener
                // gets exactly one callback.
                listener.onError(-1, e)
                return
            }

            if (body != null) {
                listener.onSuccess(body)
            } else {
                listener.onError(-1, IOException("empty body"))
            }
        }
    }

    companion object {

        /**
         * Created eagerly with the companion, so every caller shares one OkHttpClient and its
         * connection pool.
         */
        private val instance = WeatherHttpClient()

        /**
         * The QWeather API host (with a trailing slash) and key that every request uses.
         */
        @JvmStatic
        var apiHost = "https://YOUR_API_HOST.yun.qweatherapi.com/"

        /**
         * Appended to the query string without encoding.
         */
        @JvmStatic
        var apiKey = "YOUR_API_KEY"

        fun getInstance(): WeatherHttpClient {

            return instance
        }
    }

    /**
     * 核心服务方法
     */
    fun requestWeather(path: String, cityID: String, listener: ResponseListener) {
        // path and cityID go into the request URL as given, so they must already be URL-safe.
        val request = Request.Builder().url(
            "$apiHost$path?location=$cityID&key=$apiKey"
        ).addHeader("Connection", "Keep-Alive")
            .addHeader("Content-Type", "application/json; charset=utf-8")
            .get()
            .build()

        enqueue(request, listener)
    }

    /**
     * Unlike requestWeather, the city name is URL-encoded as UTF-8 first, so a name with spaces or
     * non-ASCII characters still forms a valid query.
     */
    fun lookupCity(city: String, listener: ResponseListener) {
        val request = Request.Builder().url(
            "${apiHost}geo/v2/city/lookup?location=${URLEncoder.encode(city, "UTF-8")}&key=$apiKey"
        ).addHeader("Connection", "Keep-Alive")
            .addHeader("Content-Type", "application/json; charset=utf-8")
            .get()
            .build()

        enqueue(request, listener)
    }


    /**
     * 回调接口
     */
    interface ResponseListener {
        fun onSuccess(data: String)
        fun onError(code: Int, e: Exception)
    }
}
