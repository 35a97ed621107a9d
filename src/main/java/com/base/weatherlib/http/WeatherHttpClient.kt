package com.base.weatherlib.http

import net.eltaria.b0_2
import net.eltaria.e_2
import net.eltaria.f_2
import net.eltaria.x_2
import net.eltaria.z_2
import java.io.IOException
import java.util.concurrent.TimeUnit

class WeatherHttpClient private constructor() {

    private val client: x_2 = x_2.a_2()
        .b(120L, TimeUnit.SECONDS)
        .G(120L, TimeUnit.SECONDS)
        .a()

    private fun enqueue(
        request: z_2,
        listener: ResponseListener
    ) {

        client.a(request)
            .D(HttpCallback(listener))
    }

    private class HttpCallback(
        private val listener: ResponseListener
    ) : f_2 {

        override fun onFailure(call: e_2, e: IOException) {
            // Network failures and empty bodies both report code -1, so callers cannot tell them
            // apart by code.
            listener.onError(-1, e)
        }

        override fun onResponse(call: e_2, response: b0_2) {

            val body = response.b()?.J()

            if (body != null) {
                listener.onSuccess(body)
            } else {
                listener.onError(-1, IOException("empty body"))
            }
        }
    }

    companion object {

        /**
         * Created eagerly; every request goes through this one shared client.
         */
        private val instance = WeatherHttpClient()

        fun getInstance(): WeatherHttpClient {

            return instance
        }
    }

    /**
     * 核心服务方法
     */
    fun requestWeather(url: String, cityID: String, listener: ResponseListener) {
        val path = "https://YOUR_API_HOST.yun.qweatherapi.com/"
        val apiKey = "YOUR_API_KEY"
        // url and cityID go into the request URL as given, so they must already be URL-safe.
        val request = z_2.a_2().k(
            "$path$url?location=$cityID&key=$apiKey"
        ).a("Connection", "Keep-Alive")
            .a("Content-Type", "application/json; charset=utf-8")
            .d()
            .b()

        enqueue(request, listener)
    }

    fun lookupCity(city: String, listener: ResponseListener) {
        val request = z_2.a_2().k(
            "https://YOUR_API_HOST.yun.qweatherapi.com/geo/v2/city/lookup?location=$city&key=YOUR_API_KEY"
        ).a("Connection", "Keep-Alive")
            .a("Content-Type", "application/json; charset=utf-8")
            .d()
            .b()

        enqueue(request, listener)
    }


    /**
     * 回调接口
     */
    interface ResponseListener {
        fun onSuccess(data: String)
        /**
         * This client always passes -1 as code; e is the IOException or an "empty body" error.
         */
        fun onError(code: Int, e: Exception)
    }
}
