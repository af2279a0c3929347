/*
 * Wraps a single Retrofit Call as LiveData. When an observer becomes active, the call is enqueued
 * and the view is told to show loading. The callback then either publishes the response or passes
 * the failure to the view, and both paths stop loading.
 */
package com.pelsaza.retrofitmodule

import com.pelsaza.retrofitmodule.log.L
import com.pelsaza.retrofitmodule.util.NonNullMediatorLiveData
import com.pelsaza.retrofitmodule.view.ApiBaseNavigator
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RetrofitLiveData<T>(
        private val call: Call<T>,
        private val view: ApiBaseNavigator
) : NonNullMediatorLiveData<Response<T>>(), Callback<T> {

    private val TAG: String = RetrofitLiveData::class.java.simpleName

    override fun onFailure(call: Call<T>?, t: Throwable?) {
        L.e(TAG, " ${call?.request()?.toString()} \n ${t?.message}")
        view.onError(t)
        view.stopLoading()
    }

    override fun onActive() {
        super.onActive()
        // Enqueueing a call that has already run throws IllegalStateException, which is caught and
        // logged, so a later reactivation does not repeat the request.
        if (!call.isCanceled || !call.isExecuted)
            try {
                call.enqueue(this)
                view.startLoading()
            } catch (e: IllegalStateException) {
                L.e(TAG, "onActive ERROR \n${e.message}")
            }
    }

    override fun onResponse(call: Call<T>?, response: Response<T>?) {
        // A null response is replaced by a synthetic error with code 600 and an empty body, so
        // observers still receive a value.
        setValue(response ?: Response.error(600, ResponseBody.create(MediaType.parse("error"), "")))
        view.stopLoading()
    }

    fun cancel() {
        if (!call.isCanceled) {
            call.cancel()
        }
        view.stopLoading()
    }
}
