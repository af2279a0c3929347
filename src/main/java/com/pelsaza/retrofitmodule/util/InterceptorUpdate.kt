package com.pelsaza.retrofitmodule.util

import okhttp3.Interceptor

/**
 * Call this class from your [android.app.Application] [ArrayList]
 *
 * @param interceptors as [ArrayList] */
open class InterceptorUpdate(interceptors: ArrayList<Interceptor>) {
    init {
        // Appends rather than replaces; constructing twice registers the same interceptors twice.
        Utils.Api.interceptor.addAll(interceptors)
    }
}
