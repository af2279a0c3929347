/*
 * Extension functions that observe a RetrofitLiveData through the nonNull wrapper. observeApi is
 * bound to a LifecycleOwner, and observeApiOnce takes none. JvmName sets the Java class name to
 * RetrofitLiveDataKt.
 */
@file:JvmName("RetrofitLiveDataKt")

package com.pelsaza.retrofitmodule

import androidx.lifecycle.LifecycleOwner
import com.pelsaza.retrofitmodule.util.nonNull
import com.pelsaza.retrofitmodule.util.observeNotNull
import com.pelsaza.retrofitmodule.util.observeNotNullOnce
import retrofit2.Response

fun <T> RetrofitLiveData<T>.observeApi(owner: LifecycleOwner, observer: (value: Response<T>) -> Unit) {
    this.nonNull().observeNotNull(owner = owner, observer = observer)
}

fun <T> RetrofitLiveData<T>.observeApiOnce(observer: (value: Response<T>) -> Unit) {
    this.nonNull().observeNotNullOnce(observer = observer)
}
