/*
 * Loads the dental claims of a quarter when the view binds, optionally narrows them to one payment
 * month, and hands the view a header and a list of rows. A second subscription forwards loading
 * states from loadingSubject to view.setLoading. Both subscriptions are disposed on unbind.
 */
package com.ibm.health.ega.ui.encounter.dental.costs

import com.ibm.ega.android.claim.EgaDentalClaimInteractor
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

class EncounterDentalCostsDetailPresenter(
    private val month: Int?,
    private val quarter: Int,
    private val year: Int,
    private val claimInteractor: EgaDentalClaimInteractor,
    private val schedulerProvider: SchedulerProvider,
    private val viewModelCreator: EncounterDentalCostsDetailViewModelCreator
) : BasePresenter<EncounterDentalCostsView>() {

    /**
     * Shared between the load chain, which pushes loading states into it through
     * wrapWithDelayedLoading, and the view subscription. A PublishSubject passes on only values
     * emitted after a subscriber attaches.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()

    override fun afterBind(view: EncounterDentalCostsView) {
        // With a month set, claims without a datePayment are dropped. monthValue runs from 1 to
        // 12, so month 5 keeps only claims paid in May.
        disposeOnUnbind(
            claimInteractor.getByQuarter(Quarter(quarter, year))
                .map { it.sequence() }
                // Without a month the whole quarter is shown
                .map { claims -> month?.let { monthNum -> claims.filter { it.datePayment?.monthValue == monthNum } } ?: claims }
                .map { claims ->
                    (month?.let {
                        // The month header is used when a month is given, otherwise the quarter
                        // header. It is paired with the row list so that onSuccess can configure
                        // both at once.
                        viewModelCreator.buildMonthHeader(it, year, view)
                    } ?: viewModelCreator.buildQuarterHeader(quarter, year, view)) to
                        viewModelCreator.buildPresentationList(claims, view)
                }
                .wrapWithDelayedLoading(
                    loadingSubject,
                    schedulerProvider,
                    true
                ).applySchedulers(schedulerProvider).subscribeBy(
                    onSuccess = {
                        view.configureHeader(it.first)
                        view.configureList(it.second)
                    },
                    onError = view::onError
                )
        )
        // Errors here are only logged, so a failing loading stream never reaches view.onError.
        disposeOnUnbind(
            loadingSubject.applySchedulers(schedulerProvider).subscribeBy(
                onNext = view::setLoading,
                onError = { Lumber.e(it) }
            )
        )
    }
}
