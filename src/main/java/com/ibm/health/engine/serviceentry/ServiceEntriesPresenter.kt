/*
 * Connects the view to the use case. Binding stores the view and loads on the io scheduler,
 * delivering on the main scheduler. Results and clicks are forwarded only while a view is bound.
 * Unbinding drops the view and cancels pending loads.
 */
package com.ibm.health.engine.serviceentry

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.contract.SchedulerProvider
import com.ibm.health.engine.IBMHealthEngine

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

class ServiceEntriesPresenter(
    private val schedulers: SchedulerProvider,
    private val useCase: ServiceEntriesUseCase
) {
    private val disposables = CompositeDisposable ()
    private var view : ServiceEntriesView? = null

    fun bind(view: ServiceEntriesView) {
        this.view = view
        this.loadEntries ()
    }

    /**
     * If the engine has no data request provider, the click does nothing.
     */
    fun onDataRequestClicked() {
        IBMHealthEngine.getInstance()
            .dataRequestFragmentProvider
            ?.let { provider ->
                view?.showDataRequestEntry(provider)
            }
    }

    fun onServiceTypeClicked(type: EmbeddedServiceEntry) {
        view?.showServiceEntry (type)
    }

    fun unbind () {
        // clear disposes current subscriptions but keeps the container usable for the next bind,
        // which dispose would not.
        disposables.clear()
        view = null
    }

    private fun loadEntries() {
        useCase
            .execute ()
            .subscribeOn  (schedulers.io)
            .observeOn    (schedulers.main)
            .subscribeBy  (onSuccess = this::showEntries, onError = { Lumber.e(it) })
            .let { disposables.add(it) }
    }

    private fun showEntries (presentation: ServiceEntriesPresentation) {
        view?.showServiceEntries (presentation.serviceEntries)
        view?.toggleDataRequestButton (presentation.allowDataImport)
    }
}
