package com.ibm.ega.android.communication.http.rx

import io.reactivex.disposables.Disposable
import okhttp3.Call

/** Disposing cancels the [call]; it counts as disposed once the call is cancelled. */
internal class CallDisposable(private val call: Call) : Disposable {
    override fun dispose() = call.cancel()
    override fun isDisposed(): Boolean = call.isCanceled()
}
