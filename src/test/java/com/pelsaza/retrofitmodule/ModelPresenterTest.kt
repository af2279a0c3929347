/*
 * Checks the two base classes a feature builds on. BaseModel's mTransformer runs work on an RxJava
 * io thread and delivers on the Android main looper. BasePresenter keeps one view and disposes its
 * subscriptions. Robolectric supplies the main looper, which awaitMain drains until the result
 * lands.
 */
package com.pelsaza.retrofitmodule

import android.os.Looper
import com.pelsaza.retrofitmodule.model.BaseModel
import com.pelsaza.retrofitmodule.presenter.BasePresenter
import com.pelsaza.retrofitmodule.view.ApiBaseNavigator
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelPresenterTest {

    class ThreadModel : BaseModel() {
        fun workerThread(): Single<Any> = Single.fromCallable { Thread.currentThread().name }.compose(mTransformer)
    }

    class TestPresenter : BasePresenter<ApiBaseNavigator>() {
        fun attached() = view
        fun add(d: Disposable) = mCompositeSubscription.add(d)
    }

    @Test
    fun transformerWorksOnIoAndDeliversOnMain() {
        var worker: Any? = null
        var onMain = false
        // Records both the thread name computed inside the callable and whether the subscriber ran
        // on the main looper.
        ThreadModel().workerThread().subscribe { name -> worker = name; onMain = Looper.myLooper() == Looper.getMainLooper() }
        awaitMain { worker != null }
        // RxCachedThreadScheduler is the thread name prefix of RxJava's io scheduler, so the
        // callable ran there and not on the caller's thread.
        assertTrue(worker.toString().startsWith("RxCachedThreadScheduler"))
        assertTrue(onMain)
    }

    @Test
    fun presenterKeepsFirstViewAndClearsSubscriptions() {
        val presenter = TestPresenter()
        val first = RecordingView()
        presenter.attachView(first)
        // While a view is held, a second attachView changes nothing, as the next assertion shows.
        presenter.attachView(RecordingView())
        assertSame(first, presenter.attached())

        val onStop = Disposables.empty().also { presenter.add(it) }
        // onStop disposes what was added before it; detachView, below, does the same and also
        // drops the view.
        presenter.onStop()
        assertTrue(onStop.isDisposed)

        val onDetach = Disposables.empty().also { presenter.add(it) }
        presenter.detachView()
        assertTrue(onDetach.isDisposed)
        assertNull(presenter.attached())
    }
}
