/*
 * Offers two ways to load a medication plan. Scanning first checks the medication-plan consent on
 * an Rx single and sends the view to the scan screen or the consent screen. Loading from the ePA
 * runs in a coroutine: it fetches data from the ePA module provider, parses and uploads it, then
 * removes the self-added composition and turns off reminders before linking the new composition.
 * Both paths set progress on at the start and off at the end, and report failures through the
 * view.
 */
package com.ibm.health.ega.ui.medication.plan.select

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaUploadCompositionWrapperUseCase
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.provider.DataType
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import com.ibm.health.ui.consent.ConsentAbortedException
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class MedicationPlanLoadPresenter(
    private val coroutineScope: CoroutineScope,
    private val schedulerProvider: SchedulerProvider,
    private val consentInteractor: EgaConsentInteractor,
    private val medicationPlanXMLUseCase: EgaMedicationPlanXMLUseCase,
    private val removeMedicationPlanUseCase: EgaRemoveMedicationPlanUseCase,
    private val medicationReminderSetStatusUseCase: MedicationReminderSetStatusUseCase,
    private val medicationReminderNotificationUseCase: EgaMedicationReminderNotificationUseCase,
    private val uploadCompositionWrapperUseCase: EgaUploadCompositionWrapperUseCase
) :
    BasePresenter<MedicationPlanLoadView>() {

    /**
     * Binding starts no work; loading begins only from the two selection callbacks below.
     */
    override fun afterBind(view: MedicationPlanLoadView) {}

    /**
     * Fetches the stored consent for MEDICATION_PLAN and clears the progress flag on both success
     * and error, so the spinner never stays on.
     */
    private fun checkConsent() {
        view?.setProgress(true)

        disposeOnUnbind(
            consentInteractor.getConsent(ConsentType.MEDICATION_PLAN).applySchedulers(schedulerProvider).subscribeBy(
                onError = {
                    view?.setProgress(false)
                    view?.onError(it)
                },
                onSuccess = {
                    view?.setProgress(false)

                    if (it == ConsentStatus.GRANTED) {
                        view?.showScanMedicationPlanFragment()
                    } else {
                        // Every status other than GRANTED lands here, so the user must give
                        // consent before the scan screen is reached.
                        view?.showMedicationConsentFragment()
                    }
                }
            )
        )
    }

    /**
     * Suspends on each Rx step with await, so the steps run strictly in order and any failure
     * jumps straight to the catch block.
     */
    fun onLoadEpaMedicationPlanSelected(navigator: Navigator) {
        coroutineScope.launch {
            view?.setProgress(true)
            try {
                // A missing provider or a null result both throw, and the
                // catch below reports them as no plan found.
                val extensionResult = contractDeps
                    .healthEngine
                    .epaModuleDataProvider
                    ?.provideData(DataType.MEDICATION_PLAN, navigator)
                    ?: throw IllegalStateException("No ePA Module Data Provider found")

                // An empty result is turned into an exception, so it ends on the same
                // no-plan-found path as a missing provider.
                if (extensionResult.isNotEmpty()) {
                    // The removal chain runs only after the parse and upload succeed, because a
                    // failing await throws first; a bad plan therefore leaves the existing
                    // composition and reminders as they were. The identifier of the uploaded
                    // result is passed to the wrapper upload.
                    medicationPlanXMLUseCase.parseAndUpload(listOf(extensionResult))
                        .await()
                        .also {
                            /**
                             * Also remove the self-added composition, reminder notifications and reminders,
                             * then upload the new composition to the composition wrapper
                             */
                            removeMedicationPlanUseCase.removeSelfAddedComposition()
                                .andThen(medicationReminderNotificationUseCase.cancelMedicationReminderNotifications())
                                .andThen(medicationReminderSetStatusUseCase.execute(false).ignoreElement())
                                .andThen(
                                    uploadCompositionWrapperUseCase.uploadToCompositionWrapper(
                                        it.identifier,
                                        null
                                    )
                                )
                                .await()
                        }

                    // Reached only after both awaited chains have completed.
                    view?.onMedicationPlanLoaded()
                } else {
                    throw IllegalStateException("Datastream is empty.")
                }
            } catch (e: Exception) {
                // A ConsentAbortedException ends the load with no message. Every other exception,
                // including the two thrown above, reports that no plan was found.
                if (e !is ConsentAbortedException) {
                    view?.onNoEpaMedicationPlanFound()
                }
            } finally {
                // Runs on success, on failure and on coroutine cancellation, so progress is always
                // cleared.
                view?.setProgress(false)
            }
        }
    }

    /**
     * The scan path does no loading here; it only routes by consent status.
     */
    fun onScanMedicationPlanSelected() {
        checkConsent()
    }
}
