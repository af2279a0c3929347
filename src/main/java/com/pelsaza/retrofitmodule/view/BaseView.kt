/*
 * Contract for a view: supplies a Context, takes errors in three forms, and toggles loading.
 */
package com.pelsaza.retrofitmodule.view

import android.content.Context

import retrofit2.Response

interface BaseView {
    val context: Context
    fun onError(error: String?)
    fun onError(error: Throwable?)
    /**
     * Accepts a Retrofit Response of any body type.
     */
    fun onError(response: Response<*>)
    fun startLoading()
    fun stopLoading()
}
