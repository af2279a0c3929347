/*
 * Keeps one attached view and a set of subscriptions; onStop disposes the subscriptions but keeps
 * the view, while detachView disposes them and drops the view.
 */
package com.pelsaza.retrofitmodule.presenter

import android.content.Intent

import com.pelsaza.retrofitmodule.view.ApiBaseNavigator

import io.reactivex.disposables.CompositeDisposable

/**
 * <h1>Base Presenter</h1>
 *
 * Holds the attached view and the subscriptions that are cleared on stop or detach.
 */

abstract class BasePresenter<V : ApiBaseNavigator> : Presenter {

    protected var mCompositeSubscription = CompositeDisposable()
    protected var view: V? = null

    open fun attachView(view: V) {
        // Once a view is attached, later calls are ignored until detachView resets it to null.
        if (this.view == null) this.view = view
    }

    open fun detachView() {
        mCompositeSubscription.clear()
        view = null
    }

    override fun onStart() {

    }

    override fun onStop() {
        // clear, unlike dispose, leaves the container usable for subscriptions added after a later
        // start.
        mCompositeSubscription.clear()
    }

    open fun handlePermsResult(permsCode: Int, isGranted: Boolean) {

    }

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
