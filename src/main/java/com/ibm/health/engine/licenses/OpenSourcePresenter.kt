/*
 * Loads the license list when a view binds and delivers it on the main scheduler. bind stores the
 * view and starts a new subscription on the io scheduler. unbind disposes the subscription and
 * drops the view, so each bind reloads.
 */
package com.ibm.health.engine.licenses

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * Presenter for [OpenSourceView].
 * @property useCase Embedded use case of [GetOpenSourceLicensesUseCase].
 * @property schedulerProvider The scheduler provider.
 */
public class OpenSourcePresenter(
    private val useCase: GetOpenSourceLicensesUseCase,
    private val schedulerProvider: SchedulerProvider
) {

    private var view: OpenSourceView? = null
    private val disposables = CompositeDisposable()

    private fun subscribeToLicenses() {
        useCase
            .execute()
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.main)
            .subscribeBy(onError = ::logError) {
                // The view is nullable because unbind may have run; errors are only logged, which
                // leaves the list empty.
                view?.showOpenSourceLicenses(it)
            }
            .addTo(disposables)
    }

    public fun bind(view: OpenSourceView) {
        this.view = view
        subscribeToLicenses()
    }

    public fun unbind() {
        // clear rather than dispose keeps the composite usable for the next bind.
        disposables.clear()
        view = null
    }

    private companion object {

        private fun logError(e: Throwable) = Lumber.e(e)
    }
}
