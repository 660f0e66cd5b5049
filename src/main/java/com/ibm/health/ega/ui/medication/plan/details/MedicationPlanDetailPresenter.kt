/*
 * Backs the medication plan detail screen. When a view binds, the plan is loaded, mapped to a
 * title and JSON through the mapper, and shown, while a separate subscription forwards loading
 * flags from a shared subject to the view. Two confirmation dialogs start the delete flows. The
 * first revokes the medication plan consent, removes the plan and its medications, then cancels
 * reminders and deletes intake tracking. The second deletes only the tracking stored under
 * compositionId. Every subscription goes through disposeOnUnbind, so work still running is dropped
 * when the view unbinds.
 */
package com.ibm.health.ega.ui.medication.plan.details

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.exceptions.GetMedicationPlanForDisplayUseCaseException
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

/**
 * This class is responsible for showing the details of a medication plan and removing a medication plan with dialogs
 */
class MedicationPlanDetailPresenter(
    private val compositionId: String,
    private val consentInteractor: EgaConsentInteractor,
    private val medicationPlanUseCase: EgaGetMedicationPlanForDisplayUseCase,
    private val removeMedicationPlanUseCase: EgaRemoveMedicationPlanUseCase,
    private val medicationPlanDetailsMapper: MedicationPlanDetailMapper,
    private val compositionTrackingInteractor: CompositionTrackingInteractor,
    private val medicationReminderSetStatusUseCase: MedicationReminderSetStatusUseCase,
    private val medicationReminderNotificationUseCase: EgaMedicationReminderNotificationUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationPlanDetailView>() {

    /**
     * Written by wrapWithDelayedLoading in afterBind and read by the second subscription there. A
     * PublishSubject does not replay, so only flags emitted after that subscription starts reach
     * setLoading.
     */
    private val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()

    companion object {
        // Only the tracking-delete dialog sets this tag; the revoke dialog is shown without one.
        private const val STAGE_PROTOCOL_DELETE_DIALOG_TAG = "DeleteProtocolConfirmDialog"
    }

    /**
     * An extension on the view so that the view's medicationPlanLabel serves as the title prefix.
     */
    private fun MedicationPlanDetailView.mapPlanToDetails(plan: MedicationPlan): MedicationPlanDetails =
        medicationPlanDetailsMapper.mapToMedicationPlanDetails(plan, medicationPlanLabel)

    /**
     * Confirming calls revokeConsentAndRemovePlan(true), so tracking is deleted as part of the
     * same flow.
     */
    fun onDeleteMedicationPlanDialogShow() {
        view?.showDialog(
            model = EgaDialog.Message(
                titleRes = R.string.ega_revoke_medication_plan_service_dialog_title,
                messageRes = R.string.ega_revoke_medication_plan_service_dialog_text,
                positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { revokeConsentAndRemovePlan(true) }
            )
        )
    }

    /**
     * Confirming deletes only the intake tracking for compositionId. Consent and the plan itself
     * are left in place.
     */
    fun onDeleteProtocolDialog() {
        view?.showDialog(
            model = EgaDialog.Message(
                titleRes = R.string.ega_medication_plan_delete_intake_history_alert_title,
                messageRes = R.string.ega_medication_plan_delete_intake_history_alert_text,
                positiveButtonText = R.string.ega_medication_plan_delete_label_short,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { deleteTrackingInformation() },
                tag = STAGE_PROTOCOL_DELETE_DIALOG_TAG
            )
        )
    }

    /**
     * Runs on every bind, so each bind reloads the plan.
     */
    override fun afterBind(view: MedicationPlanDetailView) {
        // On failure, a MedicationRetrievalException is unwrapped to its cause before reaching the
        // view. Any other error, or a retrieval exception with a null cause, is passed on as is.
        disposeOnUnbind(
            medicationPlanUseCase.getMedicationPlanForDisplay()
                .wrapWithDelayedLoading(loadingSubject, scheduler, true)
                .map { view.mapPlanToDetails(it) }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { throwable ->
                        val cause =
                            (throwable as? GetMedicationPlanForDisplayUseCaseException.MedicationRetrievalException)?.cause
                                ?: throwable
                        view?.onError(cause)
                    },
                    onSuccess = { medicationPlanDetails -> view.showMedicationPlan(medicationPlanDetails.title, medicationPlanDetails.json) }
                )
        )

        // Forwards each loading flag to the view. An error on the subject is only logged and never
        // shown to the user.
        disposeOnUnbind(
            loadingSubject
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Lumber.e(it) },
                    onNext = { view.setLoading(it) }
                )
        )
    }

    /**
     * With andThen, removal starts only after the consent revocation completes. If revocation
     * fails, removal is skipped and the error goes to the view. On success the view is told first,
     * then the reminder and tracking clean-ups run as separate subscriptions.
     */
    private fun revokeConsentAndRemovePlan(deleteTracking: Boolean) {
        disposeOnUnbind(
            consentInteractor.revokeConsent(ConsentType.MEDICATION_PLAN)
                .andThen(removeMedicationPlanUseCase.removeMedicationPlanAndMedications())
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onComplete = {
                        view?.onMedicationPlanDeleted()
                        cancelReminders()
                        // optionally remove the intake tracking of the plan as well
                        if (deleteTracking) {
                            deleteTrackingInformation()
                        }
                    }
                )
        )
    }

    /**
     * Uses compositionId from the constructor, so it always targets the plan this presenter was
     * created for.
     */
    private fun deleteTrackingInformation() {
        disposeOnUnbind(
            compositionTrackingInteractor.delete(compositionId)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    // The view is told only once the delete completes. A failure reaches the view
                    // through onError.
                    onComplete = { view?.onTrackingInformationDeleted() }
                )
        )
    }

    /**
     * Notifications are cancelled first, and only then is the reminder status set to false. A
     * failure in either step goes to the view, while success is silent.
     */
    private fun cancelReminders() {
        disposeOnUnbind(
            medicationReminderNotificationUseCase.cancelMedicationReminderNotifications()
                .andThen(medicationReminderSetStatusUseCase.execute(false))
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { view?.onError(it) }
                )
        )
    }
}
