/*
 * Tests RetrofitLiveData, which wraps a Retrofit Call together with a navigator view. The call is
 * sent only after the data is observed, a response becomes the LiveData value, and the view hears
 * start, error and stop. Responses come on the main looper, so tests wait with awaitMain. The view
 * and values fields collect what each test then asserts.
 */
package com.pelsaza.retrofitmodule

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.pelsaza.retrofitmodule.pojo.Token
import com.pelsaza.retrofitmodule.util.nonNull
import com.pelsaza.retrofitmodule.util.observeNotNull
import com.pelsaza.retrofitmodule.util.observeNotNullOnce
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class RetrofitLiveDataTest : ServerTest() {
    private val view = RecordingView()
    private val values = mutableListOf<Response<Token>>()

    private fun liveData() = RetrofitLiveData(RetrofitServiceProvider(TokenApi::class.java).service.call(), view)

    @Test
    fun observedCallDeliversResponseBetweenLoadingCallbacks() {
        answer("""{"token":"abc"}""")
        val data = liveData()
        // Building the LiveData sends nothing; the request goes out only after observing.
        assertEquals(0, server.requestCount)
        data.observeApi(Owner(Lifecycle.State.RESUMED)) { values += it }
        awaitMain { values.isNotEmpty() }
        assertEquals("abc", values.single().body()?.token)
        assertEquals(listOf("start", "stop"), view.events)
    }

    @Test
    fun failureReachesTheViewOnly() {
        val data = liveData()
        server.shutdown()
        data.observeApi(Owner(Lifecycle.State.RESUMED)) { values += it }
        awaitMain { "stop" in view.events }
        // On a connection failure the Throwable goes to onError and the observer gets no value.
        assertEquals(listOf("start", "error:ConnectException", "stop"), view.events)
        assertTrue(values.isEmpty())
    }

    @Test
    fun nullResponseBecomesCode600() {
        val data = liveData()
        // Calling the callback directly with no response sets a Response with code 600 as the
        // value and runs only stopLoading.
        data.onResponse(null, null)
        assertEquals(600, data.value?.code())
        assertEquals(listOf("stop"), view.events)
    }

    @Test
    fun cancelCancelsTheCallAndStopsLoading() {
        val call = RetrofitServiceProvider(TokenApi::class.java).service.call()
        // cancel cancels the wrapped Call and calls stopLoading even though loading never started.
        RetrofitLiveData(call, view).cancel()
        assertTrue(call.isCanceled)
        assertEquals(listOf("stop"), view.events)
    }

    @Test
    fun observeApiOnceRemovesItselfAfterOneValue() {
        answer("""{"token":"abc"}""")
        val data = liveData()
        // observeApiOnce needs no owner and detaches after the first value.
        data.observeApiOnce { values += it }
        awaitMain { values.isNotEmpty() }
        assertEquals(1, values.size)
        assertFalse(data.hasObservers())
    }

    @Test
    fun nonNullSkipsNullsAndFollowsTheOwner() {
        val source = MutableLiveData<String>()
        val seen = mutableListOf<String>()
        val owner = Owner(Lifecycle.State.CREATED)
        // CREATED is inactive, so "early" is held back and not delivered yet.
        source.nonNull().observeNotNull(owner) { seen += it }
        source.value = "early"
        assertTrue(seen.isEmpty())
        // Becoming active delivers the held "early"; the null set next is filtered out by nonNull.
        owner.registry.currentState = Lifecycle.State.STARTED
        source.value = null
        source.value = "a"

        val once = source.nonNull()
        // The new observer gets the current value "a" at once and then removes itself, so "b"
        // reaches only the first observer.
        once.observeNotNullOnce { seen += "once:$it" }
        source.value = "b"
        assertEquals(listOf("early", "a", "once:a", "b"), seen)
        assertFalse(once.hasObservers())
    }
}
