/*
 * Presenter for a condition's detail screen, driving a ConditionDetailView through Rx use cases
 * whose subscriptions are tied to the bind lifetime by disposeOnUnbind. On bind it loads the
 * detail (header, presentation and optionally medical case tags) and separately wires the medical
 * case link button. A single delete menu item starts a chain of three dialogs that ends in delete,
 * which either closes the screen or opens data pool selection. Insurance-dependent texts come from
 * the InsuranceChecker that the class delegates to.
 */
package com.ibm.health.ega.ui.condition.detail

import android.content.Context
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.condition.detail.usecase.DeleteConditionUseCase
import com.ibm.health.ega.ui.condition.detail.usecase.GetConditionDetailUseCase
import com.ibm.health.ega.ui.condition.detail.usecase.GetConditionUseCase
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ui.HuiMedicalCase
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import io.reactivex.rxkotlin.subscribeBy

internal class ConditionDetailPresenter(
    private val entryId: String,
    private val scheduler: SchedulerProvider,
    private val getUseCase: GetConditionUseCase,
    private val deleteUseCase: DeleteConditionUseCase,
    private val getDetailUseCase: GetConditionDetailUseCase,
    private val insuranceChecker: InsuranceChecker
) : BasePresenter<ConditionDetailView>(),
    InsuranceChecker by insuranceChecker {

    /**
     * Returns a lambda rather than a reference so the view's popup menu calls back into
     * onMenuItemClicked for whichever item was tapped.
     */
    private fun createMenuItemAction() = { item: EgaPopupMenu.Item -> onMenuItemClicked(item) }

    fun buildMenuItems(): List<EgaPopupMenu.Item> {
        return listOf(
            EgaPopupMenu.Item(
                textRes = R.string.ega_entry_delete_label,
                iconRes = R.drawable.ega_common_delete
            )
        )
    }

    /**
     * The medical case feature flag is read twice: once to tell the use case whether to load
     * medical cases, and again to decide whether tags are shown at all.
     */
    fun loadConditionAndMedicalCases() {
        disposeOnUnbind(
            getDetailUseCase.execute(
                entryId,
                EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)
            ).applySchedulers(scheduler)
                .toggleLoading { view?.setLoading(it) }.subscribeBy(
                onSuccess = { loadedItems ->
                    view?.setDetailViewHeaderInfo(
                        loadedItems.title, loadedItems.subtitle.orEmpty(),
                        loadedItems.sourceResId, buildMenuItems(), createMenuItemAction()
                    )
                    view?.setConditionDetailPresentation(loadedItems)
                    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                        // Skipped when the feature is off, so the view never receives a medical
                        // case list that was not requested.
                        view?.showMedicalCaseTags(loadedItems.medicalCases)
                    }
                }, onError = { throwable ->
                    runIfItemNotFoundOrLogAndShow(throwable) {
                        // Passed as a block, so runIfItemNotFoundOrLogAndShow decides whether the
                        // screen closes for this error.
                        view?.close()
                    }
                }
            )
        )
    }

    fun onMenuItemClicked(selectedItem: EgaPopupMenu.Item) {
        // Items are matched by their text resource, so any future menu item needs a distinct
        // textRes or it would also trigger deletion.
        if (selectedItem.textRes == R.string.ega_entry_delete_label) {
            requestDelete()
        }
    }

    fun requestDelete() {
        // getInsuranceAlternative comes from the delegated InsuranceChecker and picks one of the
        // two message resources.
        view?.showDialog(
            EgaDialog.DeleteDataPool(
                messageRes =
                    getInsuranceAlternative(
                        R.string.ega_datapool_delete_alert_message_PKV,
                        R.string.ega_datapool_delete_alert_message_GKV
                    ),
                dataPoolRes = R.string.ega_datarequest_disability,
                positiveAction = createDeleteDialogAction()
            )
        )
    }

    /**
     * First confirmation step: its positive action opens the second dialog instead of deleting, so
     * nothing is removed until the last dialog is answered.
     */
    private fun createDeleteDialogAction(): (Context) -> Unit =
        {
            view?.showDialog(
                EgaDialog.Delete(
                    titleRes = R.string.ega_datapool_delete_alert_confirm_title,
                    positiveActionColor = R.color.ega_hui_danger,
                    positiveAction = createDeactivateDialogAction()
                )
            )
        }

    /**
     * Final step: both buttons delete, and the choice only controls whether the screen then goes
     * to data pool selection or closes.
     */
    private fun createDeactivateDialogAction(): (Context) -> Unit =
        {
            view?.showDialog(
                EgaDialog.Message(
                    titleRes = R.string.ega_datapool_delete_subscription_alert_title,
                    messageRes = R.string.ega_datapool_delete_subscription_alert_message,
                    positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                    negativeButtonText = R.string.ega_ok,
                    messageParameter = view?.getString(R.string.ega_sickleave_title).orEmpty(),
                    positiveAction = {
                        delete(true)
                    },
                    negativeAction = {
                        delete(false)
                    }
                )
            )
        }

    /**
     * On failure the error goes to onError resolved on the view, and the screen stays open.
     */
    fun delete(deactivateSubscription: Boolean) {
        disposeOnUnbind(
            deleteUseCase.execute().applySchedulers(scheduler)
                .toggleLoading { view?.setLoading(it) }.subscribeBy(
                onError = {
                    view?.run { onError(it) }
                },
                onSuccess = {
                    if (deactivateSubscription) {
                        // Disability matches the data pool named in the first delete dialog.
                        view?.openDataPoolSelection(DataPool.Disability)
                    } else {
                        view?.close()
                    }
                }
            )
        )
    }

    /**
     * Failures here are only logged, so the detail screen still works without the link button
     * action.
     */
    private fun subscribeMedicalCaseLinks() {
        disposeOnUnbind(
            getUseCase.execute(entryId)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onSuccess = { link: MedicalCaseEntryLink ->
                        view?.medicalCaseContainer?.let { view ->
                            if (view is HuiMedicalCase) {
                                // The lambda parameter shadows the presenter's view, hence
                                // this.view to reach the ConditionDetailView.
                                view.setButtonAction {
                                    this.view?.showMedicalCaseLinkBottomSheet(link)
                                }
                            }
                        }
                    },
                    onError = {
                        Lumber.e(it)
                    }
                )
        )
    }

    /**
     * Each bind starts both subscriptions anew; disposeOnUnbind ends them when the view unbinds.
     */
    override fun afterBind(view: ConditionDetailView) {
        loadConditionAndMedicalCases()
        subscribeMedicalCaseLinks()
    }
}
