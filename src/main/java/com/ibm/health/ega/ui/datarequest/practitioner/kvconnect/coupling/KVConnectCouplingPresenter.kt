/*
 * Connects a bound coupling view to its option handlers. Item clicks are routed to
 * ItemClickHandler on the main scheduler, and errors are logged. The view's dataSources array, if
 * present, is wrapped in a Single and delivered on the main scheduler to DataSourcesHandler.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class KVConnectCouplingPresenter(private val scheduler: SchedulerProvider) : BasePresenter<KVConnectCouplingView>() {

    /**
     * If dataSources is null, only the click subscription exists, so hideLoading is never called
     * and nothing navigates automatically.
     */
    override fun afterBind(view: KVConnectCouplingView) {
        addDisposable(
            view.observeItemClicks()
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onNext = ItemClickHandler(view),
                    onError = ItemClickErrorHandler(Lumber)
                )
        )

        // data sources are read from the currently bound view
        this.view?.dataSources?.also { dataSources ->
            addDisposable(
                Single.just(dataSources)
                    .subscribeOn(scheduler.io)
                    .observeOn(scheduler.main)
                    .subscribeBy(
                        onSuccess = DataSourcesHandler(view),
                        onError = DataSourceErrorHandler(Lumber)
                    )
            )
        }
    }

}
