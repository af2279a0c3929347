package com.pelsaza.retrofitmodule.util

import okhttp3.Interceptor

/**
 *  To control api logic to reduce your logic responsibility.
 *
 */
object Utils {
    // Token
    internal var TOKEN = ""
    internal var isBearer = false
    /**
     * Ends with a space, so prefixing gives "Bearer " followed by the token.
     */
    internal val BEARER = "Bearer "

    // Api
    object Api {
        internal var HOST = ""
        val interceptor: ArrayList<Interceptor> = arrayListOf()
        val networkInterceptors: ArrayList<Interceptor> = arrayListOf()
    }
}
