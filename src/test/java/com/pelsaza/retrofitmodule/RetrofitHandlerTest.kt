/*
 * Exercises RetrofitServiceProvider against the local server set up by ServerTest. Services are
 * built after HostUpdate, TokenUpdate and the interceptor lists are set. Each test queues its
 * replies with answer, then reads what reached the server with takeRequest, in the order the
 * requests were sent. Logging checks read Robolectric's ShadowLog, which captures android.util.Log
 * output.
 */
package com.pelsaza.retrofitmodule

import com.pelsaza.retrofitmodule.api.BaseApi
import com.pelsaza.retrofitmodule.interceptor.TokenInterceptor
import com.pelsaza.retrofitmodule.log.L
import com.pelsaza.retrofitmodule.pojo.Token
import com.pelsaza.retrofitmodule.util.HostUpdate
import com.pelsaza.retrofitmodule.util.InterceptorUpdate
import com.pelsaza.retrofitmodule.util.NetworkInterceptorUpdate
import com.pelsaza.retrofitmodule.util.TokenUpdate
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class RetrofitHandlerTest : ServerTest() {

    @Test
    fun serviceCallsTheHostAndConvertsWithGson() {
        answer("""{"token":"abc"}""")
        // The GET goes to the host plus "token", and the converter turns the JSON object into a
        // Token.
        val token = RetrofitServiceProvider(TokenApi::class.java).service.token().blockingGet()
        assertEquals("abc", token.token)
        assertEquals("/token", server.takeRequest().path)
    }

    @Test
    fun emptyHostIsRefused() {
        HostUpdate("")
        // The check fails while the provider is being built, before any service exists, so
        // runCatching wraps the constructor itself.
        val e = runCatching { RetrofitServiceProvider(BaseApi::class.java) }.exceptionOrNull()
        assertTrue(e is IllegalStateException)
        assertEquals("Host is empty. Use class HostUpdate to define host url", e?.message)
    }

    @Test
    fun baseApiSendsPathQueryAndJsonBodies() {
        // MockWebServer hands out queued answers in order, so ok0, ok1 and ok2 go to the GET, POST
        // and PUT in turn.
        repeat(3) { answer("ok$it") }
        val api = RetrofitServiceProvider(BaseApi::class.java).service
        val body = Token().apply { token = "x" }
        assertEquals("ok0", api.getData("shop/items", mapOf("q" to "1")).blockingGet().string())
        assertEquals("ok1", api.postData("shop/items", body).blockingGet().string())
        assertEquals("ok2", api.putData("shop/items", body).blockingGet().string())

        // substringBeforeLast drops the protocol from the request line, e.g. "GET /shop/items?q=1
        // HTTP/1.1" becomes "GET /shop/items?q=1".
        assertEquals("GET /shop/items?q=1", server.takeRequest().requestLine.substringBeforeLast(" "))
        for (method in listOf("POST", "PUT")) {
            val request = server.takeRequest()
            assertEquals("$method /shop/items", request.requestLine.substringBeforeLast(" "))
            // The Token object sent as the body arrives serialized as JSON for both POST and PUT.
            assertEquals("""{"token":"x"}""", request.body.readUtf8())
        }
    }

    @Test
    fun tokenHeaderFollowsTokenUpdate() {
        repeat(3) { answer("") }
        InterceptorUpdate(arrayListOf(TokenInterceptor()))
        val api = RetrofitServiceProvider(BaseApi::class.java).service
        val token = Token().apply { token = "secret" }

        // With true the header is "Bearer secret", with false it is the bare token, and a Token
        // with no value sends no header.
        TokenUpdate(token, true)
        api.getData("a", emptyMap()).blockingGet()
        TokenUpdate(token, false)
        api.getData("a", emptyMap()).blockingGet()
        TokenUpdate(Token(), true)
        api.getData("a", emptyMap()).blockingGet()

        assertEquals("Bearer secret", server.takeRequest().getHeader("Authorization"))
        assertEquals("secret", server.takeRequest().getHeader("Authorization"))
        assertNull(server.takeRequest().getHeader("Authorization"))
        // The logged header is masked as "Bearer ***", and the raw token appears in no log line.
        assertTrue(ShadowLog.getLogs().any { it.msg == "Authorization: Bearer ***" })
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("secret") })
    }

    @Test
    fun interceptorsRunOnServicesBuiltAfterwards() {
        answer("")
        // Both the application and network lists are applied to the service built next, each
        // adding its own header.
        InterceptorUpdate(arrayListOf(header("App", "1")))
        NetworkInterceptorUpdate(arrayListOf(header("Net", "2")))
        RetrofitServiceProvider(BaseApi::class.java).service.getData("a", emptyMap()).blockingGet()
        val request = server.takeRequest()
        assertEquals("1", request.getHeader("App"))
        assertEquals("2", request.getHeader("Net"))
    }

    @Test
    fun logSwitches() {
        answer("default body")
        RetrofitServiceProvider(BaseApi::class.java).service.getData("a", emptyMap()).blockingGet()
        // With default settings the response body is not logged.
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("default body") })

        // With both switches off, L's own d/i/w/e lines and the HTTP body are all silent.
        L.retrofitLogsEnable(false)
        L.httpLogsEnable(false)
        L.d("T", "d"); L.i("T", "i"); L.w("T", "w"); L.e("T", "e")
        answer("quiet body")
        RetrofitServiceProvider(BaseApi::class.java).service.getData("a", emptyMap()).blockingGet()
        assertTrue(ShadowLog.getLogs().none { it.tag == "T" || it.msg.contains("quiet body") })

        L.retrofitLogsEnable(true)
        L.httpLogsEnable(true)
        L.d("T", "d"); L.i("T", "i"); L.w("T", "w"); L.e("T", "e")
        // Once on again, each level logs exactly once, in call order.
        assertEquals(listOf("d", "i", "w", "e"), ShadowLog.getLogsForTag("T").map { it.msg })
        answer("loud body")
        RetrofitServiceProvider(BaseApi::class.java).service.getData("a", emptyMap()).blockingGet()
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("loud body") })
        // Reset here because ServerTest.reset leaves HTTP logging as it is.
        L.httpLogsEnable(false)
    }

    /**
     * Sets one header on the outgoing request and passes it down the chain; header replaces any
     * earlier value of that name.
     */
    private fun header(name: String, value: String) = Interceptor {
        it.proceed(it.request().newBuilder().header(name, value).build())
    }
}
