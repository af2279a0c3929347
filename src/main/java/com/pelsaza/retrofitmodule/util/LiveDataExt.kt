package com.pelsaza.retrofitmodule.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 *  By this, you can convert LiveData Object<T?> to NonNullMediatorLiveData Object<T> which is not contains null safety
 *
 * @receiver [LiveData]
 * @return [NonNullMediatorLiveData]*/
fun <T> LiveData<T>.nonNull() =
    NonNullMediatorLiveData<T>().also { mediator ->
        mediator.addSource(this, Observer { value -> value?.let { mediator.value = it } })
    }

/**
 *
 * @receiver [NonNullMediatorLiveData]
 * @param owner [LifecycleOwner]
 * @param observer [Observer]
 */
fun <T> NonNullMediatorLiveData<T>.observeNotNull(owner: LifecycleOwner, observer:(T) -> Unit){
    // Nulls are skipped again, since values set directly on the mediator bypass nonNull.
    this.observe(owner, Observer { value -> value?.let { observer.invoke(it) } })
}

/**
 *
 * @receiver [NonNullMediatorLiveData]
 * @param observer [Observer]
 */
fun <T> NonNullMediatorLiveData<T>.observeNotNullOnce(observer:(T) -> Unit){
    // observeForever ignores lifecycle; the observer stays registered until a non-null value
    // arrives.
    this.observeForever(object : Observer<T> {
        override fun onChanged(t: T?) {
            t?.let {
                observer.invoke(it)
                // Here this is the anonymous Observer, so only it is removed after one delivery.
                removeObserver(this)
            }
        }
    })
}
