/*
 * Drives a consent screen for sharing selected data pools. After a view binds, it turns the chosen
 * and rejected pool titles into presentations and fills in the heading, the description and one
 * bullet per selected title. On confirmation it requests an external token, starts the data import
 * and, when subscriptions are enabled, uploads new subscription statuses. The two pool lists set
 * in afterBind are the state that confirmation, import and status lookup all read. Consent is
 * reported through isConsentGrantedSubject only after the whole Rx chain completes, and that chain
 * is tied to the view's lifetime through disposeOnUnbind.
 */
package com.ibm.health.ega.ui.datarequest.insurance.consent

import android.view.ViewGroup
import android.widget.LinearLayout
import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolPresentation
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolProvider
import com.ibm.health.ui.links.CommonLinksView
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataPoolConsentPresenter(
    private val dataPoolProvider: DataPoolProvider,
    userProfileInteractor: EgaUserProfileInteractor,
    private val dataTransferInteractor: EgaDataTransferInteractor,
    store: EntityStore<ConsentEntity>,
    private val subscriptionInteractor: EgaDataPoolSubscriptionInteractor,
    private val schedulerProvider: SchedulerProvider,
    private val insuranceChecker: InsuranceChecker,
    legalLinksSetter: LegalLinksSetterDelegate,
    private val coroutineScope: CoroutineScope
) : BaseConsentPresenter<BaseConsentView>(userProfileInteractor, store, schedulerProvider, legalLinksSetter),
    InsuranceChecker by insuranceChecker {

    /**
     * Set only in afterBind when the view is a DataPoolConsentView. onConsentGiven, doImport and
     * getSubscriptionStatus read these lists, so calling them before such a bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedPools: List<DataPoolPresentation>
    private lateinit var deselectedPools: List<DataPoolPresentation>

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        (view as? DataPoolConsentView)?.also {
            selectedPools = it.getDataPoolsByTitle(it.selectedDataPools)
            // Deselected pools are forced to selected = false, so an entry from this list never
            // takes the GRANTED branch of getSubscriptionStatus, whatever flag the view returned.
            deselectedPools =
                it.getDataPoolsByTitle(it.deselectedDataPools).map { pool -> pool.copy(selected = false) }
            populateView(it)
        }
    }

    fun getDataPoolsByTitle(dataPoolList: ArrayList<String>): List<DataPoolPresentation> =
        dataPoolProvider.getDataPoolByTitles(dataPoolList)

    /**
     * Heading and description go through the nullable base view and are skipped if it is null;
     * bullets are added on the passed view either way.
     */
    private fun populateView(dataPoolsView: DataPoolConsentView) {
        this.view.apply {
            this?.setHeading(getHeadingRes())
            this?.setDescriptionParagraph(getDescriptionRes())
        }
        addBulletEntries(dataPoolsView)
    }

    // Runs the block in the presenter's scope; failures are logged and shown on the view.
    private fun launchSafely(block: suspend () -> Unit) = coroutineScope.launch {
        try {
            block()
        } catch (error: Throwable) {
            Lumber.e(error)
            view?.onError(error)
        }
    }

    /**
     * Only a DataPoolConsentView is shown the confirmation; the actual request waits for
     * onRequestConfirmed.
     */
    override fun onConsentGiven() {
        (view as? DataPoolConsentView)?.showConfirmation(selectedPools)
    }

    /**
     * The work runs on the IO dispatcher. Exceptions thrown while building the chain, such as from
     * the token lookup, are caught by launchSafely.
     */
    fun onRequestConfirmed(selectedPools: List<DataPool>) {
        launchSafely {
            withContext(dispatchers.io) {
                // Pool JSON values are collected into a set, so duplicate pools give a single type
                // in the token request.
                val dataPoolTypes = selectedPools.map { it.jsonValue() }.toSet()

                // A null token is only logged; the import goes ahead with it either way.
                val externalAccessToken = EgaModule.getInstance().config.getDataExchangeAccessToken(dataPoolTypes)

                if (externalAccessToken == null) {
                    Lumber.d { "received consent without a token" }
                } else {
                    Lumber.d { "received externalAccessToken" }
                }

                // With subscriptions enabled, the import must finish before the subscription list
                // is fetched and uploaded, because updateSubscription chains them with andThen.
                val dataRequest: Completable = if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
                    updateSubscription(doImport(externalAccessToken))
                } else {
                    doImport(externalAccessToken)
                }

                // Errors from the Rx chain surface here asynchronously, outside launchSafely's
                // try. They are logged and shown on the view, and consent is signalled only on completion.
                disposeOnUnbind(dataRequest
                    .subscribeOn(schedulerProvider.io)
                    .observeOn(schedulerProvider.main)
                    .subscribeBy(
                        onError = {
                            Lumber.e(it)
                            view?.onError(it)
                        },
                        onComplete = {
                            isConsentGrantedSubject.onNext(true)
                        }
                    ))
            }
        }
    }

    /**
     * Fetches the subscriptions, recomputes each status from the bound pool lists, drops those
     * that come out UNKNOWN and uploads the rest in one call. The Single's value is discarded, so
     * callers see only completion or error. Example: subscriptions for A (selected), B
     * (deselected, known status) and C (in neither list) upload A as GRANTED and B as REVOKED, and
     * leave C out.
     */
    private fun updateSubscription(completable: Completable): Completable {
        return completable
            .andThen(subscriptionInteractor.list())
            .map { list ->
                list.sequence()
                    .map { subscription -> DataPoolSubscription(subscription.dataPool, getSubscriptionStatus(subscription.dataPool)) }
                    .filter { !(it.status == DataPoolSubscriptionStatus.UNKNOWN) }
            }
            .flatMap { list ->
                subscriptionInteractor.uploadMultiple(list = list)
            }
            .ignoreElement()
    }

    /**
     * Imports the types of the pools stored in afterBind; the created result is ignored, so only
     * success or failure reaches the chain.
     */
    private fun doImport(externalAccessToken: String?): Completable = dataTransferInteractor
        .createForDataPools(selectedPools.map { it.type }, externalAccessToken)
        .ignoreElement()

    private fun getSubscriptionStatus(dataPool: DataPool): DataPoolSubscriptionStatus {
        // The selected list is searched first, so a type in both lists takes its selected entry; a
        // type in neither list yields UNKNOWN.
        val checkedPools = (selectedPools + deselectedPools).find { it.type == dataPool } ?: return DataPoolSubscriptionStatus.UNKNOWN
        return when {
            checkedPools.selected -> DataPoolSubscriptionStatus.GRANTED
            // A deselected entry whose presentation status is UNKNOWN stays UNKNOWN and is later
            // filtered out instead of being uploaded as REVOKED.
            checkedPools.status == DataPoolSubscriptionStatus.UNKNOWN -> DataPoolSubscriptionStatus.UNKNOWN
            else -> DataPoolSubscriptionStatus.REVOKED
        }
    }

    /**
     * Adds one bullet per selected title, in the view's order, each with a fresh LayoutParams
     * instance.
     */
    private fun addBulletEntries(dataPoolsView: DataPoolConsentView) {
        dataPoolsView.selectedDataPools.forEach { dataPool: String ->
            dataPoolsView?.addEntryToBulletListContainer(createBulletLayoutParams(dataPoolsView), dataPool)
        }
    }

    /**
     * Left, right and top margins all use bulletLayoutDimens, and the bottom stays 0. With
     * bulletLayoutDimens 16, a bullet gets 16 px on three sides, full width and wrapped height.
     */
    private fun createBulletLayoutParams(dataPoolsView: DataPoolConsentView): LinearLayout.LayoutParams {
        val bulletLayoutDimens: Int = dataPoolsView?.bulletLayoutDimens ?: 0
        val bulletLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return bulletLayoutParams.apply {
            leftMargin = bulletLayoutDimens
            rightMargin = bulletLayoutDimens
            topMargin = bulletLayoutDimens
        }
    }

    /**
     * Heading and description read the same feature flag, so both always come from the same set of
     * strings.
     */
    private fun getHeadingRes(): Int =
        if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
            R.string.ega_datarequest_subscription_service_agreement_headline
        } else {
            R.string.ega_datarequest_service_agreement_headline
        }

    /**
     * The PKV and GKV variants are passed to getInsuranceAlternative, supplied by the delegated
     * InsuranceChecker, which picks one.
     */
    private fun getDescriptionRes(): Int =
        if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
            getInsuranceAlternative(
                R.string.ega_datarequest_subscription_service_agreement_description_PKV,
                R.string.ega_datarequest_subscription_service_agreement_description_GKV
            )
        } else {
            getInsuranceAlternative(
                R.string.ega_datarequest_service_agreement_description_PKV,
                R.string.ega_datarequest_service_agreement_description_GKV
            )
        }
}
