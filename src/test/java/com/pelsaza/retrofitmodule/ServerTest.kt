/*
 * Shared test fixtures. TokenApi offers typed Single and Call results, RecordingView logs
 * navigator callbacks as strings, Owner is a lifecycle set by hand, and awaitMain pumps
 * Robolectric's main looper. ServerTest starts a fresh MockWebServer per test and points
 * HostUpdate at it before the test body builds any service. After the test it undoes the module's
 * process-wide settings, so one test's host, token, interceptors or log switch does not carry into
 * the next.
 */
package com.pelsaza.retrofitmodule

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.pelsaza.retrofitmodule.log.L
import com.pelsaza.retrofitmodule.pojo.Token
import com.pelsaza.retrofitmodule.util.HostUpdate
import com.pelsaza.retrofitmodule.util.TokenUpdate
import com.pelsaza.retrofitmodule.util.Utils
import com.pelsaza.retrofitmodule.view.ApiBaseNavigator
import io.reactivex.Single
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET

interface TokenApi {
    @GET("token")
    fun token(): Single<Token>

    @GET("token")
    fun call(): Call<Token>
}

/** Records the callbacks a screen gets. */
class RecordingView : ApiBaseNavigator {
    val events = mutableListOf<String>()
    override fun onError(error: String?) { events += "error:$error" }
    /**
     * Records only the exception class name, e.g. "error:ConnectException", so assertions do not
     * depend on messages.
     */
    override fun onError(error: Throwable?) { events += "error:${error?.javaClass?.simpleName}" }
    override fun onError(response: Response<*>) { events += "error:${response.code()}" }
    override fun startLoading() { events += "start" }
    override fun stopLoading() { events += "stop" }
}

class Owner(state: Lifecycle.State) : LifecycleOwner {
    /**
     * Tests move currentState by hand; CREATED counts as inactive for LiveData, while STARTED and
     * RESUMED are active.
     */
    val registry = LifecycleRegistry(this).apply { currentState = state }
    override fun getLifecycle(): Lifecycle = registry
}

/** Runs the main looper until [done], as results of calls arrive there from other threads. */
fun awaitMain(done: () -> Boolean) {
    // The five-second cap ends the loop either way, so a stuck test fails on its own assertions
    // instead of hanging.
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        // Runs tasks posted to the main looper, then sleeps so worker threads can post more.
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}

/** A local server as the app's host; the module's process-wide settings are reset after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        HostUpdate(server.url("/").toString())
    }

    @After
    fun reset() {
        server.shutdown()
        // An empty host makes any provider built before the next startServer throw
        // IllegalStateException.
        HostUpdate("")
        TokenUpdate(Token(), false)
        Utils.Api.interceptor.clear()
        Utils.Api.networkInterceptors.clear()
        L.retrofitLogsEnable(true)
        // HTTP logs are left alone: logSwitches checks their default and puts it back itself.
    }

    /**
     * Queues one reply; each request the test sends takes the next one in order.
     */
    fun answer(body: String) = server.enqueue(MockResponse().setBody(body))
}
