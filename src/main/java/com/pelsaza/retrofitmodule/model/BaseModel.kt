package com.pelsaza.retrofitmodule.model

import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * <h1>Base Model</h1>
 *
 * Provides a transformer that subscribes on the io scheduler and observes on the main thread.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseModel {

    /**
     * subscribeOn applies wherever it sits, so work starts on io and results arrive on main.
     */
    protected val mTransformer = SingleTransformer<Any, Any> {
        it.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }
}
