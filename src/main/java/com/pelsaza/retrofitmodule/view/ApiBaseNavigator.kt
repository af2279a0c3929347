package com.pelsaza.retrofitmodule.view

import retrofit2.Response

/**
 * every View should extend this interface to implementing five functions
 * this on early started as a handle between view and presenter
 * but if your view has more logic you can always override the function that you want to cover
 */
interface ApiBaseNavigator {

    fun onError(error: String?)

    fun onError(error: Throwable?)

    /**
     * Receives the whole Response, so implementations can read the status code and error body
     * themselves.
     */
    fun onError(response: Response<*>)

    fun startLoading()

    fun stopLoading()
}
