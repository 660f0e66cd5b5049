/*
 * Loads the notification entries, routes clicks on them and batches mark-as-read requests for the
 * bound view. bind must be called first: it stores the view, subscribes the mark-as-read buffer
 * and starts loading. Entries are fetched on the io scheduler and delivered on main. Entries
 * reported through onMarkAsRead wait in a time window on the compute scheduler and are then sent
 * to the mark-as-read use case as one list. unbind disposes both subscriptions and drops the view,
 * so later callbacks reach no view.
 */
package com.ibm.health.engine.notificationcenter

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.SchedulerProvider
import com.ibm.health.contract.components.NotificationCenterEntry
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class NotificationCenterPresenter(
    private val getEntriesUseCase: NotificationCenterGetEntriesUseCase,
    private val markAsReadUseCase: NotificationCenterMarkAsReadUseCase,
    private val schedulers: SchedulerProvider,
    private val bufferTime: Long = 2
) {
    private val disposables = CompositeDisposable()
    /**
     * As a PublishSubject, it does not deliver entries emitted while the buffer is not subscribed,
     * that is, before bind or after unbind.
     */
    private val entrySubject = PublishSubject.create<NotificationCenterEntry>()
    private var view: NotificationCenterView? = null

    fun bind(view: NotificationCenterView) {
        this.view = view
        // The buffer is subscribed before loading so that it is already collecting when the view
        // shows entries and starts reporting them.
        startMarkAsReadBuffer()
        loadEntries()
    }

    fun onClick(entry: NotificationCenterEntry) {
        val navigateToActivity = entry.navigateToActivity
        // An activity destination takes precedence over a tab name. If the entry has neither, the
        // click does nothing.
        when {
            navigateToActivity != null -> view?.navigateToActivity(navigateToActivity)
            else -> entry.navigateToTabName?.let { view?.navigateToTab(it) }
        }
    }

    fun onMarkAsRead(entry: NotificationCenterEntry) {
        entrySubject.onNext(entry)
    }

    fun unbind() {
        // clear rather than dispose keeps the CompositeDisposable usable, so a later bind can add
        // new subscriptions.
        disposables.clear()
        view = null
    }

    private fun loadEntries() {
        view?.setLoading(true)
        getEntriesUseCase.execute()
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .subscribeBy(
                onError = { e ->
                    Lumber.e(e)
                    view?.setLoading(false)
                    view?.onError(e)
                },
                onSuccess = {
                    view?.showEntries(it)
                    view?.setLoading(false)
                }
            )
            .addTo(disposables)
    }

    private fun startMarkAsReadBuffer() {
        // buffer emits a list at the end of every window, even an empty one. The filter skips
        // empty lists, so the use case only runs with at least one entry. For example, three
        // entries marked within one 2-second window produce a single call with three entries. An
        // error from the use case is logged and ends this subscription until the next bind.
        entrySubject
            .buffer(bufferTime, TimeUnit.SECONDS, schedulers.compute)
            .filter { entries -> entries.isNotEmpty() }
            .flatMapCompletable { buffer -> markAsReadUseCase.execute(buffer) }
            .subscribeOn(schedulers.compute)
            .subscribeBy(
                onError = { e ->
                    Lumber.e(e)
                }
            )
            .addTo(disposables)
    }
}
