/*
 * Drives the medication screen's MedicationView from bind to unbind, mixing Rx subscriptions and
 * coroutines started with launch. On bind it opens the timeline stream, the reminder-timing stream
 * and the swipe-menu stream, then loads the active medication plan and, when ePA is off, starts
 * the consent flow. The timeline stream keeps the last list for DiffUtil. The timing stream feeds
 * medicationTimings, which is read by the tracking dialog, tracking-status changes and the
 * reminder sheet. Loading the plan stores medicationPlanId for the share and protocol actions.
 * Delete actions choose between plain timeline deletion, deletion that also removes the item from
 * the composition, and data pool deletion for insurance items.
 */
package com.ibm.health.ega.ui.medication.list

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BaseCoroutinePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.model.ActiveMedicationBundle
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem
import com.ibm.health.ega.ui.medication.plan.select.MedicationPlanLoadBottomSheet
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ega.ui.medication.usecase.ActiveMedicationUseCase
import com.ibm.health.ega.ui.medication.usecase.CheckForMissingMedplanConsentUseCase
import com.ibm.health.ega.ui.medication.usecase.CompositionTrackingUseCase
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.usecases.DeleteDataPoolUseCase
import com.ibm.health.ega.ui.timeline.usecases.ListTimelineItemsUseCase
import com.ibm.health.ega.ui.timeline.util.isOwnEntry
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext

/**
 * Every constructor argument except coroutineScope defaults to a dependency from egaDeps or
 * contractDeps. coroutineScope becomes the base class's launcherScope. The InsuranceChecker
 * delegation supplies getInsuranceAlternative, which showDeleteDataPoolDialog uses. The lint check
 * for unused Rx results is suppressed here, and beforeUnbind does not keep its Disposable.
 */
@SuppressLint("CheckResult")
internal class MedicationPresenter(
    private val timelineFilter: TimelineFilter = TimelineFilter.MEDICATION,
    private val activeMedicationUseCase: ActiveMedicationUseCase = egaDeps.useCases.activeMedicationUseCase(),
    private val removeMedicationPlanUseCase: EgaRemoveMedicationPlanUseCase = egaDeps.medication.removeMedicationPlanUseCase(),
    private val compositionTrackingUseCase: CompositionTrackingUseCase = egaDeps.useCases.compositionTrackingUseCase(),
    private val consentInteractor: EgaConsentInteractor = egaDeps.communication.consentInteractor(),
    private val listTimelineItemsUseCase: ListTimelineItemsUseCase = egaDeps.useCases.listTimelineItemsUseCase(),
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase = egaDeps.timeline.deleteTimelineItemUseCase(),
    private val deleteDataPoolUseCase: DeleteDataPoolUseCase = egaDeps.useCases.deleteDataPoolUseCase(),
    private val checkMissingMedplanConsentUseCase: CheckForMissingMedplanConsentUseCase = egaDeps.useCases.checkForMissingMedplanConsentUseCase(),
    private val reminderWatchTimingUseCase: MedicationReminderWatchTimingUseCase = egaDeps.useCases.medicationReminderWatchTimingUseCase(),
    private val reminderWatchStatusUseCase: MedicationReminderWatchStatusUseCase = egaDeps.useCases.medicationReminderWatchStatusUseCase(),
    private val reminderSetStatusUseCase: MedicationReminderSetStatusUseCase = egaDeps.useCases.medicationReminderSetStatusUseCase(),
    private val reminderNotificationUseCase: EgaMedicationReminderNotificationUseCase = egaDeps.notification.provideMedicationReminderNotificationUseCase(),
    private val schedulerProvider: SchedulerProvider = egaDeps.schedulerProvider,
    private val isEpaEnabled: Boolean = contractDeps.healthEngine.hasEpa,
    private val insuranceChecker: InsuranceChecker = egaDeps.insuranceChecker(),
    private val coroutineScope: CoroutineScope
) : BaseCoroutinePresenter<MedicationView>(launcherScope = coroutineScope), InsuranceChecker by insuranceChecker {

    // Carries the presentation whose swipe menu was just opened. observeItemMenuClosing turns each
    // emission into a CloseSwipeMenu payload for that presentation, and opening the same
    // presentation twice in a row is emitted only once.
    internal val closeItemMenuSubject: PublishSubject<TimelinePresentation> = PublishSubject.create()
    // Holds the previously displayed timeline and serves as the old list for DiffUtil in
    // loadTimeline. It starts empty, so the first diff reports every item as inserted.
    private var timelinePresentations: List<TimelinePresentation> = listOf()
    // Holds the latest value from observeMedicationTimings and stays null until the first
    // emission. While null, showReminderBottomSheet does nothing, and null is passed to the
    // composition tracking calls.
    private var medicationTimings: MedicationTimings? = null

    // Set through isDialogDeleteShown. showConsentOrDeleteDialog reads it to pick either the first
    // consent alert or the plan delete dialog.
    internal var isMedplanConsentDeleteDialogShown = false
    // Replaced on every successful active-medication load. Sharing is skipped while it is null,
    // and onDisplayProtocolClicked throws IllegalStateException while it is null.
    internal var medicationPlanId: String? = null

    // The three streams are subscribed before refresh loads the plan. When the medication plan
    // feature is off, the stage view is hidden at once, and loadTimeline checks the same flag
    // again on each emission.
    override fun afterBind(view: MedicationView) {
        if (!EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_PLAN)) {
            view.toggleStageView(false)
        }

        loadTimeline()
        observeMedicationTimings()
        observeItemMenuClosing()
        refresh()

        if (!isEpaEnabled) {
            showConsentOrDeleteDialog()
        }
    }

    // The cache clear is not registered with disposeOnUnbind, so it is not tied to the view
    // lifecycle. Its errors are only logged.
    override fun beforeUnbind() {
        activeMedicationUseCase.clearCache()
            .applySchedulers(schedulerProvider)
            .subscribeBy(onError = { error -> Lumber.e(error) })
    }

    // Use-case errors end up here and are passed to the view. Nothing is shown if no view is
    // bound.
    override fun doOnError(throwable: Throwable) {
        view?.onError(throwable)
    }

    private fun disableReminderNotifications() {
        // andThen changes the stored reminder status to false only after cancelling the
        // notifications completes. If cancelling fails, the status stays as it was and the error
        // goes to doOnError.
        disposeOnUnbind(
            reminderNotificationUseCase.cancelMedicationReminderNotifications()
                .andThen(reminderSetStatusUseCase.execute(false))
                .applySchedulers(schedulerProvider)
                .subscribeBy(onError = ::doOnError)
        )
    }

    // When the flag is false, this shows the first consent alert, whose negative action opens the
    // consent screen. Otherwise it hands over to onDeleteMedPlanDialogShow and yields null, so
    // nothing more is shown here. Either dialog appears only if the missing-consent check in
    // showDialogAfterConfirmation emits true.
    private fun showConsentOrDeleteDialog() {
        when {
            !isMedplanConsentDeleteDialogShown -> EgaDialog.Message(
                titleRes = R.string.ega_medication_plan_consent_alert1_header,
                messageRes = R.string.ega_medication_plan_service_consent_alert1_text,
                negativeAction = { view?.showMedPlanConsent() },
                isCancelable = false
            )
            else -> {
                onDeleteMedPlanDialogShow()
                null
            }
        }?.let { showDialogAfterConfirmation(it) }
    }

    // onErrorComplete swallows a failed consent revocation, so plan removal still runs, and only
    // removal errors reach onError. After a successful removal the view shows no plan, reminders
    // are disabled, tracked compositions are deleted and the plan is reloaded. The loading flag is
    // reset on both paths.
    private fun revokeConsentAndRemoveAll() {
        setRxLoading(true)
        addDisposable(
            consentInteractor.revokeConsent(medicationConsentType).onErrorComplete()
                .andThen(removeMedicationPlanUseCase.removeAll())
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { error ->
                        setRxLoading(false)
                        doOnError(error)
                    },
                    onComplete = {
                        setRxLoading(false)
                        view?.displayNoMedicationPlan()
                        disableReminderNotifications()

                        deleteAllCompositions()
                        refresh()
                    })
        )
    }

    // Runs after a full plan removal. Errors go to the view through doOnError.
    private fun deleteAllCompositions() {
        disposeOnUnbind(
            compositionTrackingUseCase.deleteAll()
                .applySchedulers(schedulerProvider)
                .subscribeBy(onError = ::doOnError)
        )
    }

    // Work is subscribed on the compute scheduler and delivered on main, so the view is only
    // touched from the main thread.
    private fun observeItemMenuClosing() {
        disposeOnUnbind(
            closeItemMenuSubject
                .distinctUntilChanged()
                .compose(Transformers.stopGap())
                .subscribeOn(schedulerProvider.compute)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { error -> Lumber.e(error) },
                    onNext = { timelinePresentation ->
                        view?.displayTimelineItem(timelinePresentation, TimelinePayloadType.CloseSwipeMenu)
                    }
                )
        )
    }

    // With the active medication feature off, the view just shows no plan. Otherwise a coroutine
    // loads the bundle on the IO dispatcher, stores its plan ID and reads the reminder status. It
    // then may show the tracking dialog, rebuilds the overflow menu and finally passes ID, status
    // and items to the view.
    private fun loadActiveMedicationPlan() {
        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_ACTIVE_MEDICATION)) {
            launch {
                val activeMedicationBundle = withContext(dispatchers.io) {
                    activeMedicationUseCase.getActiveMedication()
                }

                medicationPlanId = activeMedicationBundle.medicationPlanId

                val watchStatus = withContext(dispatchers.io) {
                    // awaitFirst takes only the first status emission, so later status changes do
                    // not reach this displayMedicationPlan call.
                    reminderWatchStatusUseCase.execute(loadOnStart = true).awaitFirst().active
                }

                // Only when reminders are active is a check made for daytimes that still need
                // confirming.
                if (watchStatus) {
                    showMedicationTrackingDialog(activeMedicationBundle)
                }

                showActiveMedicationMenu(activeMedicationBundle)

                view?.displayMedicationPlan(
                    medicationPlanId = medicationPlanId,
                    isReminderActive = watchStatus,
                    items = activeMedicationBundle.activeMedicationItems
                )
            }
        } else {
            view?.displayNoMedicationPlan()
        }
    }

    // Each call opens a fresh connected list with needsRefresh set, and the stream itself switches
    // the loading indicator on and off. Calling refreshMedications starts another such
    // subscription.
    private fun loadTimeline() {
        disposeOnUnbind(
            listTimelineItemsUseCase.connectList(timelineFilter, needsRefresh = true)
                .toggleLoading { setRxLoading(it) }
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { throwable ->
                        Lumber.e(throwable)
                        view?.apply {
                            // On error the stage view is hidden, and the timeline is replaced by
                            // one error presentation.
                            toggleStageView(false)
                            // listOfNotNull gives an empty list if TimelinePresentation.error()
                            // returns null.
                            displayTimeline(listOfNotNull(TimelinePresentation.error()))
                        }
                    },
                    onNext = { timeline ->
                        view?.apply {
                            // Shows the stage only while the medication plan feature is active, so
                            // a timeline emission cannot reveal a stage that afterBind hid.
                            toggleStageView(EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_PLAN))
                            // The diff compares the previous list with the new one before the
                            // field is replaced. For example, going from [A, B] to [A, B, C]
                            // yields a single insertion at position 2.
                            displayTimeline(
                                list = timeline,
                                diffResult = DiffUtil.calculateDiff(
                                    MedicationFragment.DiffUtilCallback(
                                        timelinePresentations,
                                        timeline
                                    )
                                )
                            )
                        }
                        timelinePresentations = timeline
                    }
                )
        )
    }

    // The stream starts with true as its argument. Each emitted timing is cached for the tracking
    // and reminder calls and pushed to the view.
    private fun observeMedicationTimings() {
        disposeOnUnbind(
            reminderWatchTimingUseCase.execute(true)
                .applySchedulers(schedulerProvider)
                .toggleLoading { setRxLoading(it) }
                .subscribeBy(
                    onError = ::doOnError,
                    onNext = { timings ->
                        medicationTimings = timings
                        view?.setTimings(timings)
                    }
                )
        )
    }

    // deleteTimelineItem yields a Single that fails when the server flagged the item. Only
    // failures are handled here, and success triggers no direct view call.
    internal fun delete(item: TimelineItem) {
        val timelineObs = deleteTimelineItem(item)
        disposeOnUnbind(
            timelineObs
                .applySchedulers(schedulerProvider)
                .subscribeBy(onError = ::doOnError)
        )
    }

    // The item is first removed from the composition, then the timeline item is deleted, both on
    // the IO dispatcher. A deletion error is logged and then rethrown by await, which skips the
    // refresh. The refresh runs only after both steps finish.
    internal fun deleteWithActiveMedication(item: TimelineItem) {
        launch {
            withContext(dispatchers.io) {
                activeMedicationUseCase.removeFromComposition(item.identifier)
                deleteTimelineItem(item).doOnError { Lumber.e(it) }.await()
            }
            refresh()
        }
    }

    // Records whether the dialog just shown is a delete dialog. showConsentOrDeleteDialog uses
    // this to continue with the delete flow instead of the first alert.
    fun isDialogDeleteShown(
        dialogParcelable: EgaDialog
    ) {
        isMedplanConsentDeleteDialogShown = dialogParcelable.isDeleteDialog
    }

    // Bit 1 is tested first, so it wins. A value of 3 pages forward only, 2 pages backward, and 0
    // or 4 does nothing.
    fun observePagination(observable: Observable<Int>) {
        disposeOnUnbind(
            observable
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { error -> Lumber.e(error) },
                    onNext = { visibleItemCount ->
                        // bit 1 pages forward, bit 2 pages backward
                        when {
                            visibleItemCount and 1 == 1 -> {
                                paginate(true)
                            }
                            visibleItemCount and 2 == 2 -> {
                                paginate(false)
                            }
                        }
                    })
        )
    }

    fun onCalendarItemClicked(presentation: TimelinePresentation) {
        // The cast throws ClassCastException for any presentation other than
        // MedicationPresentation.
        val timelineItem = (presentation as TimelinePresentation.MedicationPresentation).item
        view?.startAddToActiveMedication(timelineItem.identifier, timelineItem.title)
    }

    // The dialog cannot be cancelled, and its negativeAction starts revokeConsentAndRemoveAll.
    fun onDeactivateConsentDialogShow() {
        view?.showDialog(EgaDialog.Message(
            titleRes = R.string.ega_revoke_medication_plan_service_dialog_title,
            messageRes = R.string.ega_revoke_medication_plan_service_dialog_text,
            positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
            negativeButtonText = R.string.ega_cancel,
            negativeAction = { revokeConsentAndRemoveAll() },
            isCancelable = false
        ))
    }

    // Insurance-authored items go through data pool deletion. Own active-medication items get a
    // dialog whose confirmation also removes them from the composition, and all other items get a
    // plain delete dialog. A presentation without a timeline item shows an error dialog.
    fun onDeleteItemClicked(presentation: TimelinePresentation) {
        presentation.timelineItem?.let { timelineItem ->
            when (timelineItem.author) {
                is Author.Insurance -> deleteInsuranceItem(presentation)
                else -> {
                    if ((presentation as? TimelinePresentation.MedicationPresentation)?.isActiveMedication == true) {
                        view?.showDialog(EgaDialog.Delete(
                            titleRes = R.string.ega_active_medication_delete_pop_up_title,
                            messageRes = R.string.ega_active_medication_delete_pop_up_text,
                            positiveAction = { deleteWithActiveMedication(timelineItem) }
                        ))
                    } else {
                        view?.showDialog(EgaDialog.Delete(positiveAction = { delete(timelineItem) }))
                    }
                }
            }
        } ?: view?.showDialog(EgaDialog.Error())
    }

    // With ePA enabled nothing is shown. Otherwise, confirming revokes consent and removes the
    // plan, while cancelling reopens the consent screen.
    fun onDeleteMedPlanDialogShow() {
        when {
            !isEpaEnabled -> EgaDialog.Delete(
                messageRes = R.string.ega_medication_plan_service_consent_alert2_text,
                positiveButtonText = R.string.ega_ok,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { revokeConsentAndRemoveAll() },
                negativeAction = { view?.showMedPlanConsent() },
                isCancelable = false
            )
            else -> null
        }?.let { showDialogAfterConfirmation(it) }
    }

    fun onDisplayProtocolClicked() = view?.displayProtocol(medicationPlanId ?: error("No Composition ID"))

    // A missing timeline item gives an empty ID. Only medication presentations open the bottom
    // sheet, and other types are ignored.
    fun onEditItemClicked(presentation: TimelinePresentation) {
        val id = presentation.timelineItem?.identifier.orEmpty()

        when (presentation) {
            is TimelinePresentation.MedicationPresentation -> view?.showBottomSheet(itemId = id)
            else -> Unit
        }
    }

    fun onHintButtonClicked() {
        onHintButtonRequested()
    }

    // Own medication entries open the editable detail with isMedicationPlan set to false, and
    // imported entries open the imported detail. Any other type is reported as
    // IllegalStateException, and a presentation without an item is ignored.
    fun onItemClicked(presentation: TimelinePresentation) {
        presentation.timelineItem?.let {
            val id = it.identifier

            when (it.type) {
                is TimelineType.Medication -> {
                    if (it.isOwnEntry()) {
                        view?.openMedicationDetail(id, isMedicationPlan = false)
                    } else {
                        view?.openImportedMedicationDetail(id)
                    }
                }
                else -> {
                    doOnError(IllegalStateException())
                }
            }
        }
    }

    fun onItemMenuOpened(presentation: TimelinePresentation) {
        closeItemMenuSubject.onNext(presentation)
    }

    // The loading flag stays on until the tracking change completes or fails. The cached timings
    // are passed along even if they are still null.
    fun onMedicationTrackingStatusChange(medicationDaytimes: Map<String, MedicationDaytime>, checked: Boolean) {
        setRxLoading(true)
        disposeOnUnbind(
            compositionTrackingUseCase
                .onMedicationTrackingStatusChange(medicationTimings, medicationDaytimes, checked)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { error ->
                        setRxLoading(false)
                        doOnError(error)
                    },
                    onComplete = { setRxLoading(false) }
                )
        )
    }

    fun onShareMedPlan() {
        medicationPlanId?.let { view?.showShareMedPlanView(it) }
    }

    // Each call requests one page in the given direction. The resulting status goes to the view on
    // main, and errors are only logged.
    internal fun paginate(pageForward: Boolean) {
        disposeOnUnbind(
            listTimelineItemsUseCase
                .paginate(timelineFilter, pageForward)
                .subscribeOn(schedulerProvider.compute)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { error -> Lumber.e(error) },
                    onSuccess = { status -> view?.paginationResult(status) }
                )
        )
    }

    fun refresh() {
        loadActiveMedicationPlan()
    }

    fun refreshMedications() {
        loadTimeline()
    }

    // Confirming does nothing for an item without an identifier. Otherwise the item is removed
    // from the composition on the IO dispatcher, and the plan is reloaded afterwards.
    fun removeActiveMedicationitem(item: ActiveMedicationItem) {
        view?.showDialog(EgaDialog.Delete(
            titleRes = R.string.ega_medication_alert_remove_active_medication_title,
            messageRes = R.string.ega_medication_alert_remove_active_medication_text,
            positiveButtonText = R.string.ega_delete,
            positiveAction = {
                item.identifier?.let { identifier ->
                    launch {
                        withContext(dispatchers.io) {
                            activeMedicationUseCase.removeFromComposition(identifier)
                        }
                        refresh()
                    }
                }
            }
        ))
    }

    // The dialog appears only if at least one tracking entry has a daytime to confirm. For
    // example, entries with [] and [morning] flatten to [morning], so it is shown, while [] and []
    // show nothing.
    internal fun showMedicationTrackingDialog(activeMedicationBundle: ActiveMedicationBundle) {
        disposeOnUnbind(
            compositionTrackingUseCase.getDaytimesToConfirm(
                timings = medicationTimings,
                bundle = activeMedicationBundle
            )
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = ::doOnError,
                    onSuccess = { activeCompositionTrackings ->
                        if (activeCompositionTrackings.asSequence().map { it.daytimesToConfirm }.flatten().any()) {
                            view?.showCompositionTrackingDialog(activeCompositionTrackings)
                        }
                    }
                )
        )
    }

    fun showReminderBottomSheet(isReminderActive: Boolean) {
        medicationTimings?.let {
            view?.showReminderBottomSheet(it, isReminderActive)
        }
    }

    private fun onHintButtonRequested() {
        view?.onHintButtonClicked(MedicationPlanLoadBottomSheet())
    }

    // filter turns the Single into a Maybe. A false result completes empty, so no dialog is shown
    // and onError is not called.
    private fun showDialogAfterConfirmation(dialog: EgaDialog) {
        disposeOnUnbind(
            checkMissingMedplanConsentUseCase.execute()
                .filter { it }
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = ::doOnError,
                    onSuccess = { view?.showDialog(dialog) }
                )
        )
    }

    // The use case is called inside flatMap, so it runs only on subscription, and an exception it
    // throws reaches onError.
    internal fun delete(dataPool: DataPool, id: String) {
        disposeOnUnbind(
            Single.just(dataPool)
                .flatMap { deleteDataPoolUseCase.delete(it, id) }
                .toggleLoading { setRxLoading(it) }
                .applySchedulers(schedulerProvider)
                .subscribeBy(onError = ::doOnError)
        )
    }

    // toSingle emits the item once deletion completes. checkServerError then converts a
    // server-flagged item into an error, so a completed deletion can still end in failure.
    private fun deleteTimelineItem(item: TimelineItem) =
        deleteTimelineItemUseCase.delete(item)
            .toggleLoading { setRxLoading(it) }
            .toSingle(item)
            .map { checkServerError(it) }

    // A plan ID gives three entries: share, deactivate and intake history. Only a self-added
    // composition ID gives deactivate alone. With neither, an empty list is still sent to the
    // view.
    private fun showActiveMedicationMenu(activeMedicationBundle: ActiveMedicationBundle) {
        val hasCompositionId = activeMedicationBundle.medicationPlanId != null
        val hasSelfAddedCompositionId = activeMedicationBundle.selfAddedCompositionId != null

        val menuActions: MutableList<EgaPopupMenu.Item> = mutableListOf()

        when {
            hasCompositionId -> {
                menuActions += EgaPopupMenu.Item(
                    R.string.ega_medication_plan_share_label,
                    R.drawable.ega_hui_ic_document_share
                )
                menuActions += EgaPopupMenu.Item(
                    R.string.ega_revoke_medication_plan_service_dialog_title,
                    R.drawable.ega_hui_ic_deactivate
                )
                menuActions += EgaPopupMenu.Item(
                    R.string.ega_medication_plan_intake_history_menu_item,
                    R.drawable.ega_hui_ic_protocol
                )
            }
            // The first branch already covers hasCompositionId, so in practice this branch matches
            // only a self-added ID.
            hasCompositionId || hasSelfAddedCompositionId -> {
                menuActions += EgaPopupMenu.Item(
                    R.string.ega_revoke_medication_plan_service_dialog_title,
                    R.drawable.ega_hui_ic_deactivate
                )
            }
        }

        view?.addMenuItems(menuActions)
    }

    // Only imported medication presentations map to a data pool, namely MedicationDispense. Any
    // other insurance-authored presentation throws.
    private fun deleteInsuranceItem(presentation: TimelinePresentation) {
        if (presentation is TimelinePresentation.ImportedMedicationPresentation) {
            showDeleteDataPoolDialog(
                DataPool.MedicationDispense, R.string.ega_datarequest_medication_dispense,
                presentation.item.identifier
            )
        } else {
            throw IllegalStateException("${presentation.javaClass.canonicalName} has no DataPool.")
        }
    }

    // Nothing happens without a bound view. The message is chosen through the delegated
    // getInsuranceAlternative. Deletion needs two confirmations: first the data pool dialog, then
    // a danger-coloured delete dialog whose confirmation calls delete(dataPool, id).
    private fun showDeleteDataPoolDialog(
        dataPool: DataPool, @StringRes dataPoolRes: Int, id: String
    ) {
        view?.let { medicationView ->
            val message = getInsuranceAlternative(
                R.string.ega_datapool_delete_alert_message_PKV,
                R.string.ega_datapool_delete_alert_message_GKV
            )

            medicationView.presentDeleteDataPoolDialogFragment(EgaDialog.DeleteDataPool(
                messageRes = message,
                dataPoolRes = dataPoolRes,
                positiveAction = {
                    view?.showDialog(EgaDialog.Delete(
                        messageRes = R.string.ega_datapool_delete_alert_confirm_title,
                        positiveActionColor = R.color.ega_hui_danger,
                        positiveAction = { delete(dataPool, id) }
                    ))
                },
                negativeAction = {}
            ))
        }
    }

    companion object {

        /**
         * The consent type that revokeConsentAndRemoveAll revokes.
         */
        private val medicationConsentType = ConsentType.MEDICATION_PLAN

        /**
         * Checks if [TimelineItem] has [TimelineItem.serverFlag] set to [ServerFlag.ServerError]
         * and if this is the case throws the contained [Throwable] reported by the server,
         * otherwise returns the item.
         */
        private fun checkServerError(item: TimelineItem): TimelineItem {
            (item.serverFlag as? ServerFlag.ServerError)?.reason?.let { throw it }
            return item
        }
    }
}
