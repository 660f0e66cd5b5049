/*
 * Drives the data source selection screen: on each bind it opens a data pool when an item is
 * tapped, and loads the data pool subscriptions to build the list. Loading runs in a fixed order.
 * resolveInsuranceType first counts GRANTED subscriptions into activeSubscriptionCount, then the
 * view turns that count and the configured total into presentations. A single presentation is
 * opened at once. Otherwise loading is hidden and the list is shown. checkConsent is a separate
 * entry point that sends the user to coupling or consent depending on practitioner-service
 * consent.
 */
package com.ibm.health.ega.ui.datarequest.datasourceselection

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.util.filterConfigured
import com.ibm.health.ega.ui.practitioner.usecase.PractitionerServiceAllConsentGrantedUseCase
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class DataSourceSelectionPresenter(
    private val interactor: EgaGetDataPoolSubscriptionsUseCase,
    private val scheduler: SchedulerProvider,
    private val insuranceChecker: InsuranceChecker,
    private val practitionerServiceAllConsentGrantedUseCase: PractitionerServiceAllConsentGrantedUseCase
) : BasePresenter<DataSourceSelectionView>(), InsuranceChecker by insuranceChecker {

    /**
     * Number of GRANTED subscriptions among the configured ones, filled by resolveInsuranceType
     * and read right after it. It stays 0 when subscriptions are switched off in the feature
     * config.
     */
    private var activeSubscriptionCount: Int = 0

    override fun afterBind(view: DataSourceSelectionView) {

        // Reset on each bind because counting only ever adds, so a rebind would otherwise count
        // the same subscriptions again.
        activeSubscriptionCount = 0

        addDisposable(
            view.observeItemClicks()
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = Lumber::e,
                    onNext = { view.navigateToDataPoolSelection(it.type, false) }
                )
        )

        addDisposable(
            interactor.execute()
                .flatMap { subscriptionList ->
                    val insuranceType = resolveInsuranceType(subscriptionList)
                    // resolveInsuranceType must run before this call, since it sets the count read
                    // here. For example, three configured subscriptions with two GRANTED give
                    // ACTIVE_SUBSCRIPTION, "2" and "3".
                    Single.just(
                        view.dataSourceArray(
                            insuranceType,
                            activeSubscriptionCount.toString(),
                            subscriptionList.filterConfigured().size.toString()
                        )
                    )
                }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        this.view?.onError(it)
                        this.view?.navigateBack()
                    }, onSuccess = { presentations ->
                        // A single data source is opened directly
                        if (presentations.size == 1) {
                            // Passes shouldPopBackstack as true, whereas item taps pass false.
                            view.navigateToDataPoolSelection(presentations[0].type, true)
                        } else {
                            view.hideLoading()
                            view.displayList(presentations.toList())
                        }
                    }
                )
        )

    }

    private fun resolveInsuranceType(subscriptionList: List<DataPoolSubscription>): InsuranceType {
        return when {
            // With the subscription feature off, counting is skipped and the count stays 0.
            EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated().not() -> InsuranceType.DESCRIPTION
            else -> {
                subscriptionList.filterConfigured().countGrantedSubscriptions()
                if (activeSubscriptionCount != 0) InsuranceType.ACTIVE_SUBSCRIPTION
                else InsuranceType.NOT_ACTIVE_SUBSCRIPTION
            }
        }
    }

    /**
     * map is used only for its side effect of adding one per GRANTED element; the returned list is
     * discarded.
     */
    private fun List<DataPoolSubscription>.countGrantedSubscriptions() = this.map {
        if (it.status == DataPoolSubscriptionStatus.GRANTED) activeSubscriptionCount++
    }

    /**
     * Asks whether all practitioner-service consents are granted. True leads to KV connect
     * coupling and false to the consent screen, and errors go to the view. The subscription is
     * released through disposeOnUnbind.
     */
    fun checkConsent() {
        disposeOnUnbind(
            practitionerServiceAllConsentGrantedUseCase.allConsentGranted()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = {
                        if (it) view?.presentKVConnectCoupling() // Consent Accepted
                        else view?.presentPractitionerServiceConsent()  // Consent rejected
                    }
                )
        )
    }


}
