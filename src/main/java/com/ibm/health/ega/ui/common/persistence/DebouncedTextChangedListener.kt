/*
 * Turns text edits into one delayed callback: onTextChanged pushes each text into a subject, and
 * the chain built in init hands it to action only after timeout milliseconds pass without a new
 * value.
 */
package com.ibm.health.ega.ui.common.persistence

import android.text.Editable
import android.text.TextWatcher
import com.ibm.ega.android.common.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class DebouncedTextChangedListener(
    action: (String) -> Unit,
    timeout: Long = 400,
    schedulerProvider: SchedulerProvider
) : TextWatcher {

    private val textChanges = BehaviorSubject.create<String>()
    private val disposables = CompositeDisposable()

    init {
        // Identical consecutive texts are dropped, then debounce keeps only the last one, so
        // typing "a", "ab", "abc" within 400 ms calls action once, with "abc".
        disposables.add(textChanges.distinctUntilChanged()
            .debounce(timeout, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.compute)
            .subscribe {
                invokeAction(action, it)
            })
    }

    private fun invokeAction(function: (String) -> Unit, s: String) {
        function.invoke(s)
    }

    override fun afterTextChanged(s: Editable?) {
        // n/a
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // n/a
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        textChanges.onNext(text.toString())
    }
}
