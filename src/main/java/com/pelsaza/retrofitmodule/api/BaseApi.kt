/*
 * Generic endpoints that take the whole relative path as a parameter and return raw response
 * bodies as RxJava Singles. With encoded = true, the url is inserted without escaping, so a value
 * like users/5 keeps its slash.
 */
package com.pelsaza.retrofitmodule.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface BaseApi {

    @POST("{url}")
    fun postData(@Path("url", encoded = true) url: String, @Body data: Any?): Single<ResponseBody>

    @GET("{url}")
    fun getData(@Path("url", encoded = true) url: String, @QueryMap queryMap: Map<String, String>): Single<ResponseBody>

    @PUT("{url}")
    fun putData(@Path("url", encoded = true) url: String, @Body data: Any?): Single<ResponseBody>
}
