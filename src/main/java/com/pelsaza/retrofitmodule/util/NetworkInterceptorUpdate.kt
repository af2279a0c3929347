package com.pelsaza.retrofitmodule.util

import okhttp3.Interceptor

/**
 * Call this class from your [android.app.Application] [ArrayList]
 *
 * @param interceptors as [ArrayList] */
open class NetworkInterceptorUpdate(interceptors: ArrayList<Interceptor>) {
    init {
        // Appends to the shared list; repeated construction adds duplicate interceptors.
        Utils.Api.networkInterceptors.addAll(interceptors)
    }
}
