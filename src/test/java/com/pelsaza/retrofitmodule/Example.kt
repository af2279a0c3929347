/*
 * Walks the module end to end against a MockWebServer whose dispatcher echoes the method, path,
 * Authorization header and body of each request. The host, token and interceptors are set first,
 * because services built by RetrofitServiceProvider afterwards pick them up. BaseApi is then
 * called blocking through its Single results. After that, a ProfileApi Call is wrapped in
 * RetrofitLiveData and observed by a resumed Owner. Results arrive on the main looper, so
 * awaitMain pumps it until the RecordingView reports stop.
 */
package com.pelsaza.retrofitmodule

import androidx.lifecycle.Lifecycle
import com.pelsaza.retrofitmodule.api.BaseApi
import com.pelsaza.retrofitmodule.interceptor.TokenInterceptor
import com.pelsaza.retrofitmodule.pojo.Token
import com.pelsaza.retrofitmodule.util.HostUpdate
import com.pelsaza.retrofitmodule.util.InterceptorUpdate
import com.pelsaza.retrofitmodule.util.TokenUpdate
import okhttp3.ResponseBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * An app's part, run by `mvn -B test -Dtest=Example`: its Application sets the module up, then a
 * screen calls a local server that answers each request with what it received.
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    interface ProfileApi {
        @GET("profile")
        fun profile(@Query("id") id: String): Call<ResponseBody>
    }

    @Test
    fun run() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Echoing the request makes the printed output show the header TokenInterceptor added
            // and the query or body each call sent. A dispatcher answers every request, so no
            // responses need queueing.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                "${request.method} ${request.path} Authorization=${request.getHeader("Authorization")} body=${request.body.readUtf8()}")
        }
        server.start()

        // Application.onCreate
        HostUpdate(server.url("/").toString())
        // The true flag sends the header as "Bearer my-token", as RetrofitHandlerTest shows; false
        // would send the bare token.
        TokenUpdate(Token().apply { token = "my-token" }, true)
        // The token only reaches requests while TokenInterceptor is in this list.
        InterceptorUpdate(arrayListOf(TokenInterceptor()))

        val api = RetrofitServiceProvider(BaseApi::class.java).service
        println("GET  -> " + api.getData("users", mapOf("page" to "2")).blockingGet().string())
        println("POST -> " + api.postData("users", mapOf("name" to "Ann")).blockingGet().string())

        // A screen: its view and lifecycle
        val owner = Owner(Lifecycle.State.RESUMED)
        val profiles = RetrofitServiceProvider(ProfileApi::class.java).service
        // Each id gets its own RecordingView, so the printed callbacks belong to one call. Id 8
        // runs after shutdown, so it ends in onError with ConnectException instead of reaching the
        // lambda.
        for (id in listOf("7", "8")) {
            // The second call finds the server gone, to show the error callbacks.
            if (id == "8") server.shutdown()
            val view = RecordingView()
            RetrofitLiveData(profiles.profile(id), view).observeApi(owner) {
                println("LiveData $id -> ${it.code()} ${it.body()?.string()}")
            }
            // stop comes last on both success and failure, so waiting for it ends either round;
            // awaitMain gives up after five seconds.
            awaitMain { "stop" in view.events }
            println("view $id callbacks: ${view.events}")
        }
    }
}
