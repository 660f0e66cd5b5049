/*
 * Drives the timeline screen: it subscribes to the filtered timeline stream, diffs each new list
 * against the one before and hands both to the bound view, and routes clicks, edits, deletions,
 * pagination and sick-leave suggestion answers to use cases, dialogs and bottom sheets. Rx chains
 * subscribe on the scheduler provider's io or compute scheduler and observe on main, while
 * coroutine work switches to dispatchers.io. Binding a view starts the timeline and swipe-menu
 * subscriptions, and each refresh replaces the previous timeline subscription. Insurance-authored
 * items are deleted through data-pool dialogs, and other items through removeTimelineItem, which
 * turns a server-error flag into a failed Single.
 */
package com.ibm.health.ega.ui.timeline

import androidx.recyclerview.widget.DiffUtil
import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.communication.converter.ContainedToResourcePractitionerConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.ParticipantStatus
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.createSuggestion.CreateSuggestionBottomSheet
import com.ibm.health.ega.ui.appointment.createSuggestion.SuggestionStartView
import com.ibm.health.ega.ui.appointment.edit.AppointmentEditBottomSheet
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.checkup.edit.CheckupEditBottomSheet
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BaseCoroutinePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionBottomSheet
import com.ibm.health.ega.ui.datarequest.util.resourceId
import com.ibm.health.ega.ui.document.add.DocumentAddBottomSheet
import com.ibm.health.ega.ui.document.edit.DocumentEditBottomSheet
import com.ibm.health.ega.ui.immunization.edit.ImmunizationEditBottomSheet
import com.ibm.health.ega.ui.medication.edit.MedicationEditBottomSheet
import com.ibm.health.ega.ui.medication.usecase.ActiveMedicationUseCase
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.AppointmentPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.ConditionEndDate
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.ConditionStartDate
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.DentalEncounterPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.DocumentPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.EncounterPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.HospitalEncounterPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.ImmunizationPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.ImportedImmunizationPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.ImportedMedicationPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.KvConnectWrapperPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.MedicationPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.PreventionPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.StageViewPresentation
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ega.ui.timeline.usecases.DeleteDataPoolUseCase
import com.ibm.health.ega.ui.timeline.usecases.ListTimelineItemsUseCase
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.threeten.bp.ZonedDateTime

/**
 * Presenter for TimelineView, running coroutines in the given scope; calls to InsuranceChecker
 * members on this presenter are forwarded to the injected insuranceChecker.
 */
class TimelinePresenter(
    private val timelineFilter: TimelineFilter,
    private val listTimelineItemsUseCase: ListTimelineItemsUseCase,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase,
    private val deleteDataPoolUseCase: DeleteDataPoolUseCase,
    internal val dataPoolSubscriptionsUseCase: EgaGetDataPoolSubscriptionsUseCase,
    internal val activeMedicationUseCase: ActiveMedicationUseCase,
    private val appointmentStore: EntityStore<AppointmentEntity>,
    private val suggestionInteractor: EgaSuggestionInteractor,
    private val practitionerConverter: ContainedToResourcePractitionerConverter,
    private val schedulerProvider: SchedulerProvider,
    scope: CoroutineScope,
    private val insuranceChecker: InsuranceChecker
) : BaseCoroutinePresenter<TimelineView>(
    launcherScope = scope,
), InsuranceChecker by insuranceChecker {
    /**
     * Emits every presentation whose swipe menu opens; it is a PublishSubject, so values sent
     * before closeSwipeMenuOnChange subscribes in afterBind are lost.
     */
    private val presentationSubject: PublishSubject<TimelinePresentation> = PublishSubject.create()
    /**
     * Tracks the live timeline subscriptions so refreshTimeline can dispose the old one before it
     * connects again; right after a refresh it holds exactly one entry.
     */
    private val timelineDisposables: MutableList<Disposable> = mutableListOf()
    /**
     * Seed for the scan in refreshTimeline: an empty list with no diff result, so the first list
     * of every refresh is diffed against an empty list.
     */
    private var timelineState = Pair<List<TimelinePresentation>, DiffUtil.DiffResult?>(listOf(), null)

    /**
     * Deletes a single item; success triggers no refresh here, errors reach the view through
     * doOnError, and the subscription is disposed when the view unbinds.
     */
    internal fun delete(item: TimelineItem) {
        disposeOnUnbind(removeTimelineItem(item)
            .applySchedulers(schedulerProvider)
            .subscribeBy(onError = { doOnError(it) }))
    }

    /**
     * The item is first removed from the active-medication composition and then deleted, both on
     * the io dispatcher; the timeline is refreshed afterwards so the list reflects both changes.
     */
    internal fun deleteWithActiveMedication(item: TimelineItem) {
        launch {
            withContext(dispatchers.io) {
                activeMedicationUseCase.removeFromComposition(item.identifier)
                // If the deletion fails, the timeline is refreshed at once and await then throws,
                // so the refresh after the withContext block is skipped.
                removeTimelineItem(item)
                    .doOnError { refreshTimeline() }
                    .await()
            }

            refreshTimeline()
        }
    }

    /**
     * Errors are dropped silently when no view is bound.
     */
    override fun doOnError(throwable: Throwable) {
        view?.onError(throwable)
    }

    /**
     * Stores the sick-leave suggestion in the appointment draft and opens the create-suggestion
     * sheet at the chosen start view. For example, a sick leave whose practitioner has an empty
     * qualification list starts at SPECIALITY_VIEW, while a sick leave with a qualification, or no
     * sick leave at all, starts at DATE_VIEW.
     */
    fun onAcceptSuggestion(presentation: TimelinePresentation) {
        val sickLeave = presentation.sickLeave
        // without a sick leave the flow starts with the date selection
        val speciality = when {
            // The null check covers a missing practitioner, a missing qualification list and an
            // empty list alike.
            sickLeave != null && sickLeave.practitioner?.qualification?.firstOrNull() == null ->
                SuggestionStartView.SPECIALITY_VIEW
            else -> SuggestionStartView.DATE_VIEW
        }
        // The sheet opens only after the store update succeeds; a failure is only logged and the
        // user sees nothing.
        addDisposable(loadOrInitAppointment()
            .flatMap { entity -> updateAppointmentWithSuggestion(presentation, entity) }
            .observeOn(schedulerProvider.main)
            .subscribeOn(schedulerProvider.io)
            .subscribeBy(
                onError = { logSuggestionError(it) },
                onSuccess = {
                    view
                        ?.showBottomSheet(CreateSuggestionBottomSheet.createInstance(speciality))
                })
        )
    }

    /**
     * Opens the questionnaire at the given progress value.
     */
    fun onAppointmentActionCardClicked(progress: Float) {
        view?.openQuestionnaire(progress)
    }

    /**
     * Precondition: only call this with a MedicationPresentation, because the unchecked cast
     * throws ClassCastException for any other presentation.
     */
    fun onCalendarItemClicked(presentation: TimelinePresentation) {
        (presentation as TimelinePresentation.MedicationPresentation).let {
            view?.startAddToActiveMedication(
                it.item.identifier,
                it.item.title
            )
        }
    }

    /**
     * Declining records the sick leave's onset start as a processed date; with no sick leave,
     * onset period or start, nothing happens.
     */
    fun onDeclineSuggestion(presentation: TimelinePresentation) {
        presentation.sickLeave?.onsetPeriod?.start?.let(::saveSuggestionDate)
    }

    /**
     * With the subscription feature on, the pool's subscription status is fetched on io first:
     * GRANTED leads to the two-step confirmation, and any other status, including no entry for
     * this pool, deletes at once. With the feature off, the pool is deleted without a lookup.
     */
    internal fun onDeleteDataPoolConfirmed(dataPool: DataPool, identifier: String) {
        if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
            launch {
                val subscriptionStatus = withContext(dispatchers.io) {
                    // If several subscriptions share the pool, only the first one's status counts.
                    dataPoolSubscriptionsUseCase.execute().await()
                        .firstOrNull { it.dataPool == dataPool }
                        ?.status
                }

                if (subscriptionStatus == DataPoolSubscriptionStatus.GRANTED) {
                    showDataPoolDeleteConfirmation(dataPool, identifier)
                } else {
                    delete(dataPool, identifier)
                }
            }
        } else {
            delete(dataPool, identifier)
        }
    }

    /**
     * Chooses a delete flow for the item. Insurance authorship is checked first, so an
     * insurance-authored medication goes to the data-pool flow even when it is active. The error
     * dialog appears only when the presentation carries no timeline item.
     */
    fun onDeleteItemClicked(presentation: TimelinePresentation) {
        var deleteRequestPerformed = false
        val timelineItem = presentation.timelineItem

        if (timelineItem != null) {
            deleteRequestPerformed = when {
                // Throws IllegalStateException from deleteDataPoolForItem when the presentation
                // type has no data pool mapped.
                timelineItem.author is Author.Insurance -> {
                    deleteDataPoolForItem(presentation)
                    true
                }
                presentation is MedicationPresentation && presentation.isActiveMedication -> {
                    view?.showDialog(
                        EgaDialog.Delete(
                            titleRes = R.string.ega_active_medication_delete_pop_up_title,
                            messageRes = R.string.ega_active_medication_delete_pop_up_text,
                            positiveAction = {
                                deleteWithActiveMedication(timelineItem)
                            }
                        )
                    )
                    // Returning here leaves the method early, so the error check below does not
                    // run after the active-medication dialog is shown.
                    return
                }
                else -> {
                    view?.showDialog(EgaDialog.Delete(positiveAction = { delete(timelineItem) }))
                    true
                }
            }
        }

        if (!deleteRequestPerformed) {
            view?.showDialog(EgaDialog.Error())
        }
    }

    fun onDocumentActionCardClicked() {
        view?.showBottomSheet(DocumentAddBottomSheet())
    }

    /**
     * Opens the edit sheet that matches the presentation type; nothing happens when the id is
     * null, no view is bound or the type is not listed.
     */
    fun onEditItemClicked(presentation: TimelinePresentation) {
        (presentation.id)?.let {
            view?.run {
                when (presentation) {
                    is ImmunizationPresentation -> showBottomSheet(
                        ImmunizationEditBottomSheet.createInstance(
                            it
                        )
                    )

                    is MedicationPresentation -> showBottomSheet(MedicationEditBottomSheet.createInstance(it))
                    is DocumentPresentation -> showBottomSheet(DocumentEditBottomSheet.createInstance(it))
                    is AppointmentPresentation -> showBottomSheet(
                        AppointmentEditBottomSheet.createInstance(
                            it
                        )
                    )

                    is PreventionPresentation -> showBottomSheet(
                        CheckupEditBottomSheet.createInstance(
                            it
                        )
                    )

                    else -> Unit
                }
            }
        }
    }

    /**
     * Routes to detail screens: both immunization kinds open the immunization detail, and both
     * condition date markers open the sick-leave detail. A stage view needs a non-null id as well,
     * even though it passes only its progress.
     */
    fun onItemClicked(presentation: TimelinePresentation) {
        (presentation.id)?.let {
            view?.run {
                when (presentation) {
                    is AppointmentPresentation -> openAppointmentDetail(it)
                    is DocumentPresentation -> openDocumentDetail(it)
                    is ImmunizationPresentation,
                    is ImportedImmunizationPresentation,
                    -> openImmunizationDetail(it)

                    is MedicationPresentation -> openMedicationDetail(it)
                    is ImportedMedicationPresentation -> openImportedMedicationDetail(it)
                    is HospitalEncounterPresentation -> openHospitalDetail(it)
                    is EncounterPresentation -> openEncounterAmulantDetail(it)
                    is ConditionStartDate,
                    is ConditionEndDate,
                    -> openSickLeaveDetail(it)

                    is PreventionPresentation -> openCheckupDetail(it)
                    is DentalEncounterPresentation -> openEncounterDentalDetail(it)
                    is KvConnectWrapperPresentation -> openKvConnectWrapperDetail(it)
                    is StageViewPresentation -> openQuestionnaire(presentation.progress)

                    else -> Unit
                }
            }
        }
    }

    /**
     * Two openings in a row of an equal presentation produce only one close event, because of
     * distinctUntilChanged downstream.
     */
    fun onItemMenuOpened(presentation: TimelinePresentation) {
        presentationSubject.onNext(presentation)
    }

    fun paginateBackward() {
        paginate(false)
    }

    fun paginateForward() {
        paginate(true)
    }

    /**
     * Disposes the previous timeline subscription and connects again with the current filter.
     * Because scan has a seed, the view first receives the seed (empty list, null diff); then list
     * A gives (A, diff([], A)) and list B gives (B, diff(A, B)).
     */
    fun refreshTimeline() {
        timelineDisposables.forEach(Disposable::dispose)
        timelineDisposables.clear()

        val filter = timelineFilter
        // Only the ALL and DOCUMENT filters connect as read-only.
        val isReadOnly = filter == TimelineFilter.ALL || filter == TimelineFilter.DOCUMENT

        // addDisposable registers the subscription with the presenter, and the returned disposable
        // is also kept here so the next refresh can dispose only this one.
        timelineDisposables.add(addDisposable(listTimelineItemsUseCase
            .connectList(filter, isReadOnly, true, true, false)
            .scan(timelineState) { pair, list -> diffTimelines(pair, list) }
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.main)
            .subscribeBy(
                onError = { e ->
                    Lumber.e(e)
                    view?.displayTimeline(listOfNotNull(TimelinePresentation.error()))
                },
                onNext = { (items, result) ->
                    view?.displayTimeline(items, result)
                }
            )
        ))
    }

    /**
     * Each bind starts both the timeline stream and the swipe-menu listener.
     */
    override fun afterBind(view: TimelineView) {
        refreshTimeline()

        closeSwipeMenuOnChange()
    }

    /**
     * When a different presentation's menu opens, it is sent back to the view with the
     * CloseSwipeMenu payload; errors are only logged.
     */
    private fun closeSwipeMenuOnChange() {
        addDisposable(presentationSubject
            .distinctUntilChanged()
            .compose(Transformers.stopGap())
            .subscribeOn(schedulerProvider.compute)
            .observeOn(schedulerProvider.main)
            .subscribeBy(
                onError = { logSwipeMenuError(it) },
                onNext = {
                    view?.displayTimelineItem(it, TimelinePayloadType.CloseSwipeMenu)
                }
            )
        )
    }

    /**
     * A ServerError flag with a non-null reason throws that reason, which fails the surrounding
     * Single. Any other flag, or a ServerError with a null reason, returns the item unchanged.
     */
    private fun checkServerError(it: TimelineItem): TimelineItem =
        (it.serverFlag as? ServerFlag.ServerError)?.reason?.let { throw it }
            ?: it

    /**
     * Diffs the previous list (pair.first) against the new list using the fragment's
     * DiffUtilCallback, and returns the new list with that result so the next step diffs against
     * it. It runs upstream of observeOn(main).
     */
    private fun diffTimelines(
        pair: Pair<List<TimelinePresentation>, DiffUtil.DiffResult?>,
        list: List<TimelinePresentation>,
    ): Pair<List<TimelinePresentation>, DiffUtil.DiffResult?> {
        val result = DiffUtil.calculateDiff(TimelineFragment.DiffUtilCallback(pair.first, list))
        return list to result
    }

    /**
     * Single.just plus flatMap delays the use-case call until subscription on io, and setRxLoading
     * is toggled around it. Errors go to the view, and success triggers no refresh here.
     */
    internal fun delete(dataPool: DataPool, identifier: String) {
        addDisposable(
            Single.just(dataPool)
                .flatMap { deleteDataPoolUseCase.delete(it, identifier) }
                .toggleLoading(::setRxLoading)
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(onError = { doOnError(it) })
        )
    }

    /**
     * Maps the presentation type to the pool to delete; imported immunizations use AmbulantClaim,
     * the same as ambulant encounters. Any other type fails with IllegalStateException naming its
     * class.
     */
    private fun deleteDataPoolForItem(presentation: TimelinePresentation) {
        when (presentation) {
            is EncounterPresentation -> showDeleteDataPoolDialog(
                DataPool.AmbulantClaim,
                presentation.item.identifier
            )

            is HospitalEncounterPresentation -> showDeleteDataPoolDialog(
                DataPool.HospitalClaim,
                presentation.item.identifier
            )

            is DentalEncounterPresentation -> showDeleteDataPoolDialog(
                DataPool.DentalClaim,
                presentation.item.identifier
            )

            is ImportedMedicationPresentation -> showDeleteDataPoolDialog(
                DataPool.MedicationDispense,
                presentation.item.identifier
            )

            is ImportedImmunizationPresentation -> showDeleteDataPoolDialog(
                DataPool.AmbulantClaim,
                presentation.item.identifier
            )

            else -> error("${presentation::class.java.canonicalName} has no DataPool.")
        }
    }

    /**
     * Forward is true and backward is false. The returned PaginationStatus goes to the view, and
     * errors are only logged.
     */
    private fun paginate(pageForward: Boolean) {
        disposeOnUnbind(listTimelineItemsUseCase
            .paginate(timelineFilter, pageForward)
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { logPaginationError(it) },
                onSuccess = { paginationStatus: PaginationStatus ->
                    view?.paginationResult(paginationStatus)
                }
            ))
    }

    /**
     * Returns the stored appointment, or stores and returns AppointmentEntity.EMPTY when there is
     * none.
     */
    private fun loadOrInitAppointment(): Single<AppointmentEntity> {
        return appointmentStore.loadOrInitializeDefault(AppointmentEntity.EMPTY)
    }

    /**
     * Updates the stored [AppointmentEntity] with the proposed [ConditionSickLeave]
     */
    private fun updateAppointmentWithSuggestion(
        presentation: TimelinePresentation,
        entity: AppointmentEntity
    ): Single<AppointmentEntity> {
        // The speciality list always has exactly one element, even when it is Specialty.empty.
        return appointmentStore.update {
            // The specialty is taken from the first qualification code, or is Specialty.empty.
            // Without a sick leave, participants become empty and dateFromSickLeave becomes null.
            it.copy(
                speciality = listOf(toSpecialty(presentation.sickLeave?.practitioner?.qualification?.firstOrNull()?.code)),
                participant = buildParticipants(presentation.sickLeave),
                appointmentState = AppointmentState.CREATE,
                dateFromSickLeave = presentation.sickLeave?.onsetPeriod?.start
            )
        }
    }

    /**
     * Builds a Specialty from all of the code's codings, named by the first coding's display. No
     * codings or no display gives an empty name, and a null code gives Specialty.empty.
     */
    private fun toSpecialty(code: CodeableConcept?): Specialty {
        return if (code != null) {
            Specialty(code.coding, code.coding.firstOrNull()?.display
                ?: "")
        } else {
            Specialty.empty
        }
    }

    /**
     * Loads the suggestion, adds the date and saves it, then refreshes the timeline so it picks up
     * the change; failures are only logged.
     */
    private fun saveSuggestionDate(date: ZonedDateTime) {
        addDisposable(suggestionInteractor.load()
            .flatMap { saveSuggestionWithDate(date, it) }
            .observeOn(schedulerProvider.main)
            .subscribeOn(schedulerProvider.io)
            .subscribeBy(
                onError = { Lumber.e(it) },
                onSuccess = {
                    refreshTimeline()
                }
            )
        )
    }

    /**
     * Builds a new Suggestion rather than changing the loaded one; only these five properties
     * carry over, with the date added to processedStartDates via plus.
     */
    private fun saveSuggestionWithDate(date: ZonedDateTime, sugg: Suggestion): Single<Suggestion> {
        val processed = sugg.processedStartDates + date
        return suggestionInteractor.save(Suggestion(
            processedStartDates = processed,
            localIdentifier = sugg.localIdentifier,
            identifier = sugg.identifier,
            serverFlag = sugg.serverFlag,
            meta = sugg.meta
        ))
    }

    /**
     * No sick leave or no practitioner gives an empty list. Otherwise there is one participant
     * whose individual and actor are the same converted practitioner, with status "needs-action".
     */
    private fun buildParticipants(sickLeave: ConditionSickLeave?): List<Participant> {
        val doctor = sickLeave?.practitioner ?: return listOf()
        val containedMapped = practitionerConverter.to(doctor)
        return listOf(Participant(
            individual = containedMapped,
            actor = containedMapped,
            status = ParticipantStatus.from("needs-action")
        ))
    }

    /**
     * Logs errors from the swipe-menu stream only; the view is not told.
     */
    private fun logSwipeMenuError(it: Throwable) {
        Lumber.e(it)
    }

    private fun logPaginationError(it: Throwable) {
        Lumber.e(it)
    }

    private fun logSuggestionError(it: Throwable) {
        Lumber.e(it)
    }

    /**
     * The use case's result is dropped and the original item is re-emitted once the delete
     * completes, so checkServerError checks the serverFlag of the item passed in. Errors from the
     * delete itself pass through.
     */
    private fun removeTimelineItem(item: TimelineItem): Single<TimelineItem> {
        return deleteTimelineItemUseCase.delete(item)
            .toggleLoading(::setRxLoading)
            .ignoreElement()
            .toSingle { item }
            .map(::checkServerError)
    }

    /**
     * Two-step confirmation for pools with a granted subscription. Only the first dialog's
     * positive action opens the second one. Both buttons of the second dialog delete the pool, and
     * the positive one also opens DataPoolSelectionBottomSheet for that pool. getName(dataPool)
     * fills the message parameter.
     */
    private fun showDataPoolDeleteConfirmation(dataPool: DataPool, identifier: String) {
        view?.run {
            showDialog(
                EgaDialog.Delete(
                    messageRes = R.string.ega_datapool_delete_alert_confirm_title,
                    positiveActionColor = R.color.ega_hui_danger,
                    positiveAction = {
                        showDialog(
                            EgaDialog.Message(
                                titleRes = R.string.ega_datapool_delete_subscription_alert_title,
                                messageRes = R.string.ega_datapool_delete_subscription_alert_message,
                                positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                                negativeButtonText = R.string.ega_ok,
                                messageParameter = getName(dataPool),
                                positiveAction = {
                                    delete(dataPool, identifier)

                                    showBottomSheet(DataPoolSelectionBottomSheet.createInstance(
                                        dataPool))
                                },
                                negativeAction = { delete(dataPool, identifier) }))
                    })
            )
        }
    }

    /**
     * Returns without showing anything when the pool has no resource id. The message is chosen
     * through getInsuranceAlternative between the PKV and GKV variants, and confirming hands over
     * to onDeleteDataPoolConfirmed.
     */
    private fun showDeleteDataPoolDialog(dataPool: DataPool, identifier: String) {
        val dataPoolResourceId = dataPool.resourceId()
            ?: return

        view?.presentDeleteDataPoolDialogFragment(
            EgaDialog.DeleteDataPool(
                messageRes = getInsuranceAlternative(
                    R.string.ega_datapool_delete_alert_message_PKV,
                    R.string.ega_datapool_delete_alert_message_GKV
                ),
                dataPoolRes = dataPoolResourceId,
                positiveAction = {
                    onDeleteDataPoolConfirmed(dataPool, identifier)
                },
                negativeAction = {
                    // intentionally left empty
                }
            )
        )
    }
}
