/*
 * Drives a bottom-sheet screen where the user picks which data pools to share, keeping the current
 * choices in dataPools and pushing each change to the bound DataPoolSelectionView. On bind, the
 * list comes from remote subscriptions when the subscription feature is on, otherwise from
 * DataPoolProvider. Confirming with a selection opens consent; confirming with none may offer a
 * dialog that revokes all subscriptions. Rx work is tied to the binding through disposeOnUnbind.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.util.PoolDataPrefs
import com.ibm.health.ega.ui.datarequest.util.filterConfigured
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope

/**
 * InsuranceChecker calls, such as getInsuranceAlternative, are delegated to insuranceChecker;
 * poolDataPrefs defaults to one built from the app dependencies with the given scope.
 */
internal class DataPoolSelectionPresenter(
    scope: CoroutineScope,
    private val schedulerProvider: SchedulerProvider,
    private val subscriptionsUseCase: EgaGetDataPoolSubscriptionsUseCase,
    private val subscriptionInteractor: EgaDataPoolSubscriptionInteractor,
    private val dataPoolProvider: DataPoolProvider,
    private val poolDataPrefs: PoolDataPrefs = getEgaDeps().app.poolDataPrefs(scope),
    private val insuranceChecker: InsuranceChecker,
) : BasePresenter<DataPoolSelectionView>(), InsuranceChecker by insuranceChecker {

    /**
     * The list on screen, replaced as a whole rather than mutated, and read by confirmation and
     * revocation.
     */
    var dataPools: List<DataPoolPresentation> = emptyList()

    /**
     * Resets the pool-selection preference, so a later refreshBottomSheetButton with the feature
     * off and no change disables the button.
     */
    suspend fun firstTimeOpen() {
        poolDataPrefs.isPoolSelectionEnabled.set(false)
    }

    /**
     * Pools are matched by type; the button is refreshed with dataPoolChanged true, so after any
     * toggle it is Ok.
     */
    fun onDataPoolSelectionChanged(pool: DataPool, isSelected: Boolean) {
        dataPools = dataPools.map {
            if (it.type == pool) {
                it.copy(selected = isSelected)
            } else it
        }
        view?.displayList(dataPools)
        refreshBottomSheetButton(true)
    }

    /**
     * Always returns true. Example: pool A selected and B not gives selected [A], deselected [B]
     * and no backstack pop.
     */
    fun onSelectionConfirmed() = dataPools.any { it.isSelected }.let { selectedDataPools ->
        if (selectedDataPools) view?.run {
            val selectedDataPoolTitles = dataPools.filter(DataPoolPresentation::selected).map { it.title }
            val deselectedDataPoolTitles = dataPools.filterNot(DataPoolPresentation::selected).map { it.title }
            navigateToConsentFragment(selectedDataPoolTitles, deselectedDataPoolTitles, false)
        }
        else {
            // With nothing selected, the dialog appears only when the feature is on and some pool
            // is UNKNOWN or GRANTED; otherwise the sheet just closes.
            if (isSubscriptionFeatureActive() && dataPools.any { it.status == DataPoolSubscriptionStatus.UNKNOWN || it.status == DataPoolSubscriptionStatus.GRANTED })
                view?.showDialog(createDeactivateDialog())
            else view?.dismissBottomSheet()
        }
        true
    }

    /**
     * The message depends on insurance type through the delegated checker; confirming revokes
     * every listed pool, and the dialog is not cancelable.
     */
    private fun createDeactivateDialog() = EgaDialog.Delete(
        titleRes = R.string.ega_datarequest_subscription_deactivate_message_title,
        messageRes = getInsuranceAlternative(
            R.string.ega_datarequest_subscription_deactivate_message_text_PKV,
            R.string.ega_datarequest_subscription_deactivate_message_text_GKV
        ),
        negativeButtonText = R.string.ega_service_deactivate_alert_cancel_label,
        positiveAction = { _ ->
            revokeSubscriptions()
        },
        positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
        isCancelable = false
    )

    override fun afterBind(b: DataPoolSelectionView) {
        if (isSubscriptionFeatureActive()) {
            disposeOnUnbind(
                subscriptionsUseCase.execute()
                    .map {
                        it.applyUncheckedStatus(b)
                    }
                    .applySchedulers(schedulerProvider)
                    .subscribeBy(onError = Lumber::e) {
                        // Only configured pools are kept; dataPools is set after display, and the
                        // bottom-sheet button is not refreshed on this path.
                        val presentations = it.filterConfigured().toPresentations()
                        b.displayList(presentations)
                        dataPools = presentations
                    }
            )
        } else {
            dataPools = dataPoolProvider.getDataPools()
            // Exactly one local pool skips the list: it goes straight to consent as the only
            // selection and pops the backstack.
            if (dataPools.size == 1) {
                b.navigateToConsentFragment(arrayListOf(dataPools[0].title), arrayListOf(), true)
            } else {
                b.displayList(dataPools)
                refreshBottomSheetButton()
            }
        }
    }

    /**
     * Sends REVOKED for every pool in dataPools, whatever its selection; the sheet is dismissed on
     * success and on error, the error first passed to the view.
     */
    private fun revokeSubscriptions() {
        disposeOnUnbind(
            subscriptionInteractor.uploadMultiple(dataPools
                .map { DataPoolSubscription(it.type, DataPoolSubscriptionStatus.REVOKED) })
                .applySchedulers(schedulerProvider).subscribeBy(
                    onError = {
                        view?.onError(it)
                        view?.dismissBottomSheet()
                    },
                    onSuccess = {
                        view?.dismissBottomSheet()
                    }
                )
        )
    }

    private fun isSubscriptionFeatureActive() =
        EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()

    /**
     * Disabled only when the selection preference is false, the feature is off and nothing
     * changed; e.g. after firstTimeOpen, the first afterBind with two local pools shows
     * ButtonDisabled, and a later toggle makes it Ok.
     */
    private fun refreshBottomSheetButton(dataPoolChanged: Boolean = false) {
        view?.updateBottomSheetButton(
            if (!poolDataPrefs.isPoolSelectionEnabled.value && !isSubscriptionFeatureActive() && !dataPoolChanged)
                BottomSheet.BottomBarState.ButtonDisabled
            else BottomSheet.BottomBarState.Ok
        )
    }

    // Marks the data pool the view asks to uncheck as revoked.
    private fun List<DataPoolSubscription>.applyUncheckedStatus(b: DataPoolSelectionView) =
        b.uncheckDataPool?.let { dp ->
            map { DataPoolSubscription(it.dataPool, if (dp == it.dataPool) DataPoolSubscriptionStatus.REVOKED else it.status) }
        } ?: this

    /**
     * Pairs each subscription with a display name from dataPoolProvider, keeping its pool and
     * status.
     */
    private fun List<DataPoolSubscription>.toPresentations() =
        map { subscription ->
            DataPoolPresentation(
                dataPoolProvider.getSubscriptionName(subscription.dataPool),
                subscription.dataPool,
                subscription.status
            )
        }
}
