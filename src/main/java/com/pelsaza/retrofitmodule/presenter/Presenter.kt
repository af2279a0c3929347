package com.pelsaza.retrofitmodule.presenter

/**
 * Every *Presenter* should extends this interface.
 * The purpose of Presenter is to reduce activity/fragment logic
 * and put it into a separate layer which is referred to as Presenter.
 */
interface Presenter {
    /**
     * BasePresenter clears its subscriptions here; overrides should keep that behaviour.
     */
    fun onStop()
    fun onStart()
}
