package network

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object ApiCallHelper {
    /**
     * Sends the request off the main thread and hands its reply, or its failure, to the callbacks
     * on the main thread.
     */
    fun <T : Any> execute(call: Observable<T>, onSuccess: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onSuccess, onError)
}
