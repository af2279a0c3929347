/*
 * Builds one Retrofit service for the given API interface when a subclass is constructed. It
 * assembles an OkHttp client with 15-second timeouts, optional body logging and interceptors taken
 * from Utils.Api. It then creates a Retrofit instance with Gson conversion and RxJava2 call
 * adapters. An empty host makes construction fail.
 */
package com.pelsaza.retrofitmodule

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.pelsaza.retrofitmodule.log.L
import com.pelsaza.retrofitmodule.model.BaseProvider
import com.pelsaza.retrofitmodule.util.Utils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class RetrofitHandler<I>(private val mApiClass: Class<I>) : BaseProvider {
    /**
     * Evaluated once during construction, so later changes to the host, the interceptors or the
     * HTTP log flag do not reach this instance; they take effect only in a new handler.
     */
    val service: I = newService

    /**
     * 15000 ms, that is 15 seconds; all three timeouts are converted to Long and passed in
     * milliseconds.
     */
    private val readTimeout: Int
        get() = 15000

    private val connectTimeout: Int
        get() = 15000

    private val writeTimeout: Int
        get() = 15000

    private val isLoggingEnabled: Boolean
        get() = L.HTTP_LOG()

    private val host: String
        get() = Utils.Api.HOST

    private val interceptors: List<Interceptor>?
        get() = Utils.Api.interceptor

    private val networkInterceptors: List<Interceptor>?
        get() = Utils.Api.networkInterceptors

    private val newService: I
        get() {
            val httpClient = OkHttpClient.Builder()
            httpClient.readTimeout(readTimeout.toLong(), TimeUnit.MILLISECONDS)
            httpClient.connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            httpClient.writeTimeout(writeTimeout.toLong(), TimeUnit.MILLISECONDS)
            httpClient.retryOnConnectionFailure(true)

            // Http logging interceptor
            if (isLoggingEnabled) {
                // Added before the configured interceptors, so it sees each request before they
                // change it, for example before a header is added.
                httpClient.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            }

            if (interceptors != null) {
                for (interceptor in interceptors!!) {
                    L.i("INTERCEPTOR", "Added $interceptor")
                    httpClient.addInterceptor(interceptor)
                }
            }

            // A null or empty list adds no network interceptors.
            if (networkInterceptors?.isNotEmpty() == true) {
                networkInterceptors?.forEach(httpClient::addNetworkInterceptor)
            }

            val gson = GsonBuilder().create()

            if (host.isEmpty()) {
                // error() throws IllegalStateException, so constructing any subclass fails and no
                // service is created.
                error("Host is empty. Use class HostUpdate to define host url")
            }

            val builder = Retrofit.Builder().baseUrl(host)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient.build())

            return builder.build().create(mApiClass)
        }
}
