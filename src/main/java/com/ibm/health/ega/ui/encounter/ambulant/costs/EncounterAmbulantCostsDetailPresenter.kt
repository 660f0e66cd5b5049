/*
 * Loads one quarter's ambulant claims when a view binds and turns them into header and list
 * content for that view. One subscription fetches the claims, folds the result, builds the
 * presentation list and hands header and list to the view on success. A second subscription relays
 * loading states from a shared subject to the view. Both subscriptions are registered with
 * disposeOnUnbind.
 */
package com.ibm.health.ega.ui.encounter.ambulant.costs

import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.encounter.BaseEncounterCostsDetailView

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

class EncounterAmbulantCostsDetailPresenter(
    private val quarter: Int,
    private val year: Int,
    private val egaAmbulantClaimInteractor: EgaAmbulantClaimInteractor,
    private val scheduler: SchedulerProvider,
    private val costsViewModelCreator: EncounterAmbulantCostsDetailViewModelCreator
) : BasePresenter<BaseEncounterCostsDetailView>() {
    /**
     * Filled by wrapWithDelayedLoading in the claim chain and read by the second subscription, so
     * loading flags reach the view through one path.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()

    override fun afterBind(view: BaseEncounterCostsDetailView) {
        disposeOnUnbind(
            egaAmbulantClaimInteractor.getByQuarter(Quarter(quarter, year))
                .fold()
                .toObservable()
                .map { list -> costsViewModelCreator.buildPresentationList(list.sequence(), quarter, year, view) }
                .wrapWithDelayedLoading(loadingSubject, scheduler, true)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { view.onError(it) },
                    onNext = { list ->
                        view.configureHeader(costsViewModelCreator.buildDetailHeader(quarter, year, view))
                        view.configureList(list)
                    }
                )
        )
        // Errors on the loading stream are only logged, while errors from the claim chain go to
        // view.onError.
        disposeOnUnbind(
            loadingSubject
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Lumber.e(it) },
                    onNext = { isLoading -> view.setLoading(isLoading) }
                )
        )
    }
}
