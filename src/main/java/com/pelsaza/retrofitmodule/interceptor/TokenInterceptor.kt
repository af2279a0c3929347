/*
 * Adds an Authorization header to each request while Utils.TOKEN is non-empty. The token is
 * prefixed with Utils.BEARER when Utils.isBearer is set; otherwise the request passes through
 * unchanged.
 */
package com.pelsaza.retrofitmodule.interceptor

import com.pelsaza.retrofitmodule.log.L
import com.pelsaza.retrofitmodule.util.Utils
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val token = Utils.TOKEN
        if (token != "") {
            val bearer = if (Utils.isBearer) Utils.BEARER else ""
            // The token itself is not written to the log
            L.i("Header", "Authorization: $bearer***")
            // addHeader appends rather than replaces, so any Authorization header already on the
            // request is kept as well.
            request = request.newBuilder().addHeader("Authorization", "$bearer$token").build()
        }
        return chain.proceed(request)
    }
}
