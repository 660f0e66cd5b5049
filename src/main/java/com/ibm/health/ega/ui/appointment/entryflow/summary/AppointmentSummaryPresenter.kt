/*
 * Binds an appointment draft, held as an AppointmentEntity in an EntityStore, to a summary bottom
 * sheet, and writes each user edit back into that store. When the view supplies a non-blank
 * appointment id, afterBind loads that appointment through the interactor into the store in UPDATE
 * state. Otherwise it works on the stored draft, or on AppointmentEntity.EMPTY if there is none.
 * Two BehaviorSubjects carry the page and FAB loading flags to the view. appointmentState, set on
 * each load, decides whether the optional practitioner and note fields are revealed.
 */
package com.ibm.health.ega.ui.appointment.entryflow.summary

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.AppointmentMapper
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.timeline.pagination.PaginationView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.toStandardDateString
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

class AppointmentSummaryPresenter(
    private val interactor: EgaAppointmentInteractor,
    private val store: EntityStore<AppointmentEntity>,
    private val saveUseCase: SaveOrUpdateAppointmentUseCase,
    private val schedulers: SchedulerProvider
) : BasePresenter<AppointmentSummaryView>() {

    /**
     * Copied from the loaded entity only on the appointment-id path of afterBind; the
     * observeAppointmentEntity path leaves it null.
     */
    private var dateFromSickLeave: ZonedDateTime? = null
    /**
     * Starts false; wrapWithDelayedLoading feeds it while an appointment loads by id, and
     * handleLoading forwards it to view.setLoading.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)
    /**
     * Fed by wrapWithDelayedLoading during saveAppointment; afterBind forwards its values to
     * view.toggleFabLoading.
     */
    private val fabLoadingSubject = BehaviorSubject.createDefault(false)
    /**
     * Stays CREATE until a loaded entity reports its state; UPDATE makes the presenter persist and
     * show the optional fields.
     */
    private var appointmentState = AppointmentState.CREATE
    /**
     * Binds only while a view is attached, but records appointmentState even without one.
     */
    private fun observeAppointmentEntity() = addDisposable(
        store.loadOrInitializeDefault(AppointmentEntity.EMPTY)
            .observeOn(schedulers.main)
            .subscribeOn(schedulers.compute)
            .subscribeBy(onError = { view?.onError(it) },
                onSuccess = { entity ->
                    view?.let {
                        bindEntity(entity, it)
                    }
                    appointmentState = entity.appointmentState
                    if (appointmentState == AppointmentState.UPDATE) {
                        markOptionalsVisible()
                    }
                }
            )
    )

    /**
     * Moves forward in pagination only when the saved date is strictly after today and the view is
     * a PaginationView. A date of tomorrow paginates, while today or a null date does not. The
     * sheet is dismissed with true in every success case.
     */
    private fun saveAppointment() {
        backgroundDisposables += saveUseCase.saveOrUpdate()
            .wrapWithDelayedLoading(loadingSubject = fabLoadingSubject, scheduler = schedulers)
            .applySchedulers(schedulers)
            .subscribeBy(onError = { view?.onError(it) },
                onSuccess = { entity ->
                    if (entity.date?.isAfter(LocalDate.now()) == true) {
                        (view as? PaginationView)?.paginateForward()
                    }
                    view?.dismissBottomSheet(true)
                })
    }

    /**
     * Persists areOptionalsVisible so later binds of the same draft show the optional fields, then
     * reveals them now; failures are only logged.
     */
    private fun markOptionalsVisible() = addDisposable(
        store.update { entity ->
            entity.copy(areOptionalsVisible = true)
        }.observeOn(schedulers.main)
            .subscribeOn(schedulers.io)
            .subscribeBy(onError = { Lumber.e(it) },
                onSuccess = {
                    view?.showOptionals()
                }
            )
    )

    fun onAppointmentDatePressed() {
        view?.navigateToDatePicker()
    }

    /**
     * Navigates only when the draft already has a time, so with no time set the press does
     * nothing; the subscription is disposed on unbind.
     */
    fun onAppointmentTimePressed() {
        disposeOnUnbind(
            store.load()
                .applySchedulers(schedulers).subscribeBy(
                    onSuccess = { entity ->
                        entity.time?.let {
                            view?.navigateToTimePicker(it)
                        }
                    }
                )
        )
    }

    /**
     * Once the type is emptied, isComplete is false, so updateBottomBar switches the bar to
     * Cancel.
     */
    fun onAppointmentTypeCleared() {
        addDisposable(
            store.update { entity ->
                entity.copy(appointmentType = AppointmentType.empty)
            }
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.compute)
                .subscribeBy(
                    onError = { Lumber.e(it) },
                    onSuccess = { updateBottomBar() }
                )
        )
    }

    fun onAppointmentTypePressed() {
        view?.navigateToAppointmentTypesList()
    }

    /**
     * Discards the stored draft when the sheet closes, whether or not it was saved.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
            store.remove()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribeBy(onError = { Lumber.e(it) })
        )
    }

    /**
     * toSingle fails with an error when the store holds no draft, so the update runs only on an
     * existing draft. Each change replaces the whole participant list with one participant
     * carrying the typed name.
     */
    fun onDoctorTextChanged(practitioner: String) {
        addDisposable(store.load().toSingle()
            .flatMap {
                store.update { current ->
                    current.copy(participant = listOf(createParticipant(practitioner)))
                }
            }
            .observeOn(schedulers.main)
            .subscribeOn(schedulers.compute)
            .subscribeBy(onError = { view?.onError(it) })
        )
    }

    /**
     * Works in two steps: the first press, with optionals hidden, only stores a placeholder
     * participant and reveals them; a later press saves.
     */
    fun onNext() {
        view?.let {
            if (it.areOptionalsVisible()) {
                saveAppointment()
            } else {
                saveEmptyParticipant()
            }
        }
    }

    /**
     * The loaded entity is not used; loading first only makes the update depend on an existing
     * draft.
     */
    fun onNoteTextChanged(note: String) {
        addDisposable(store.load().toSingle()
            .flatMap { entity ->
                store.update { current -> current.copy(comment = note) }
            }
            .subscribeOn(schedulers.compute)
            .subscribeBy(onError = { view?.onError(it) })
        )
    }

    fun onTypeClickedAction() {
        view?.navigateToMedicalSpecialtyList()
    }

    /**
     * Stores the placeholder participant and the visibility flag in one update, so the store
     * agrees with the revealed fields.
     */
    fun saveEmptyParticipant() {
        addDisposable(
            store.update { entity ->
                entity.copy(participant = listOf(AppointmentEntity.EMPTY_PARTICIPANT), areOptionalsVisible = true)
            }
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.io)
                .subscribeBy(
                    onError = { Lumber.e(it) },
                    onSuccess = {
                        view?.showOptionals()
                    }
                )

        )
    }

    /**
     * Optionals are revealed when a practitioner name exists, when a comment is non-null (even
     * empty), or when the flag is set.
     */
    private fun bindEntity(entity: AppointmentEntity, it: AppointmentSummaryView) {
        // With no specialty, the header is an empty string rather than null.
        it.header = entity.speciality.firstOrNull()?.text ?: ""
        it.appointmentDate = entity.date?.toStandardDateString() ?: ""
        entity.time?.let { time ->
            it.setTime(time)
        }
        it.appointmentType = entity.appointmentType.text
        entity.participant.getOrNull(0)?.actor?.name?.text?.let { pracName ->
            it.showOptionals()
            it.practitioner = pracName
        }
        entity.comment?.let { note ->
            it.showOptionals()
            it.note = note
        }
        if (entity.areOptionalsVisible) {
            view?.showOptionals()
        }
    }

    /**
     * The loading subscription starts first, so the view is reset to not-loading before any load
     * emits.
     */
    override fun afterBind(view: AppointmentSummaryView) {
        handleLoading()
        // A null or blank id falls through to the elvis branch and uses the stored draft instead.
        this.view?.appointmentId?.takeIf { it.isNotBlank() }?.let {
            addDisposable(
                store.loadOrInitialize(interactor.get(it).toSingle().map {
                    entity ->
                    entity.toEntity()
                })
                    .wrapWithDelayedLoading(loadingSubject = loadingSubject,
                        scheduler = schedulers)
                    .observeOn(schedulers.main)
                    .subscribeOn(schedulers.io)
                    .subscribeBy(onError = {
                        view.onError(it)
                        view.dismissBottomSheet(false)
                    },
                        onSuccess = { entity ->
                            bindEntity(entity, view)
                            dateFromSickLeave = entity.dateFromSickLeave
                            appointmentState = entity.appointmentState
                            updateBottomBar()
                            if (appointmentState == AppointmentState.UPDATE) {
                                markOptionalsVisible()
                            }
                        }
                    )
            )
        } ?: observeAppointmentEntity() // no appointment id: work on the entity held in the store
        // Registered on both branches, so FAB loading is shown for any save.
        addDisposable(
            fabLoadingSubject.observeOn(schedulers.main).subscribeBy(
                onError = {
                    Lumber.e(it)
                },
                onNext = { view.toggleFabLoading(it) }
            )
        )
    }

    /**
     * Reads the current draft: a draft with type "X", a date and a time gives Ok; if any of these
     * is missing, it gives Cancel.
     */
    private fun updateBottomBar() {
        addDisposable(
            store.load().toSingle().observeOn(schedulers.main).subscribeOn(schedulers.io).subscribeBy(
                onError = { view?.onError(it) },
                onSuccess = {
                    val state = if (it.isComplete()) {
                        BottomSheet.BottomBarState.Ok
                    } else {
                        BottomSheet.BottomBarState.Cancel
                    }
                    view?.setBottomBarState(state)
                }
            )
        )
    }

    /**
     * Practitioner and note are optional and take no part in completeness.
     */
    private fun AppointmentEntity.isComplete() =
        appointmentType.text.isNotEmpty() && date != null && time != null

    /**
     * Only the practitioner's display name is filled; the first and last arguments are null.
     */
    private fun createParticipant(name: String) = Participant(
        null,
        Practitioner(
            name = HumanName(text = name)
        ),
        null
    )

    /**
     * doOnSubscribe clears the indicator, then the BehaviorSubject replays its current value and
     * each later change.
     */
    private fun handleLoading() {
        addDisposable(
            loadingSubject.observeOn(schedulers.main).subscribeOn(schedulers.io)
                .doOnSubscribe { view?.setLoading(false) }.subscribeBy(
                    onNext = { view?.setLoading(it) }
                )
        )
    }

    companion object {
        /**
         * Appointments fetched by id always become UPDATE entities, so their optional fields are
         * revealed after loading.
         */
        private fun Appointment.toEntity() = AppointmentMapper.appointmentToEntity(this, AppointmentState.UPDATE)
    }
}
