package com.pelsaza.retrofitmodule.util

import androidx.lifecycle.MediatorLiveData

/**
 * A MediatorLiveData used for non-null observing.
 */
open class NonNullMediatorLiveData<T> : MediatorLiveData<T>()
