/*
 * Drives the checkup entry form. It shows a checkup draft kept in an EntityStore and writes each
 * field edit back to that store. On confirmation it either creates a new appointment and procedure
 * pair or updates an existing one. Both paths merge the draft's date, time, note, practitioner and
 * activity definition into an AppointmentProcedure and apply the fixed appointment type, specialty
 * and category. They then upload it, refresh checkup notifications and save a timeline item. Save
 * chains go into backgroundDisposables, while form reads and writes are registered with
 * addDisposable.
 */
package com.ibm.health.ega.ui.checkup.entryflow.allinput

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Category
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.procedure.usecase.appointment.EgaAddProcedureToAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaUpdateAppointmentProcedureUseCase
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.checkup.CheckupMapper
import com.ibm.health.ega.ui.checkup.CheckupState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.toStandardDateString
import com.ibm.health.ui.util.toZoneDateTime
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime

/**
 * Presenter for the checkup form. The store holds the single draft that every handler reads or
 * updates, and the interactors and use cases are only reached through the create and sync chains.
 */
internal class CheckupAllInputPresenter(
    private val appointmentTypeInteractor: Listable<AppointmentType, EgaError>,
    private val appointmentInteractor: EgaAppointmentInteractor,
    private val procedureInteractor: EgaProcedureInteractor,
    private val addProcedureToAppointmentUseCase: EgaAddProcedureToAppointmentUseCase,
    private val egaPaginatingTimelineInteractor: PaginatingInteractor<in String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val getProcedureOfAppointmentUseCase: EgaGetProcedureOfAppointmentUseCase,
    private val updateAppointmentProcedureUseCase: EgaUpdateAppointmentProcedureUseCase,
    private val checkupNotificationUseCase: EgaCheckupNotificationUseCase,
    private val store: EntityStore<CheckupEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<CheckupAllInputView>() {

    /**
     * Carries loading flags to view.setLoading. Each load path pushes false here once its result
     * or error arrives.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()

    /**
     * observeLoading subscribes before any load starts, because a PublishSubject drops values
     * emitted before subscription. A load that finished first would otherwise lose its false flag.
     */
    override fun afterBind(view: CheckupAllInputView) {
        observeLoading()
        loadInitialCheckup()
    }

    /**
     * Fills the form from a draft. A null date becomes an empty string. The optional section opens
     * if a practitioner or note is present, or if optionalsShown is true. The bottom bar is set to
     * Ok only when areMandatoryValuesSet is exactly true, so null leaves it unchanged.
     */
    private fun showCheckup(checkup: CheckupEntity) {
        view?.setHeader(checkup.title)
        view?.setDate(checkup.date?.toStandardDateString().orEmpty())

        checkup.time?.let {
            view?.setTime(it)
        }

        checkup.practitioner?.let {
            view?.showOptionals()
            view?.setPractitioner(it)
        }

        checkup.note?.let {
            view?.showOptionals()
            view?.setNote(it)
        }

        if (checkup.areMandatoryValuesSet == true) {
            view?.setBottomBarState(BottomSheet.BottomBarState.Ok)
        }

        if (checkup.optionalsShown == true) {
            view?.showOptionals()
        }
    }

    /**
     * Fetches the appointment's procedure, maps it to an entity and hands it to
     * store.loadOrInitialize. The copy marks mandatory values as set, opens the optionals and sets
     * state UPDATE, so a later onCheckPressed takes the syncCheckup path.
     */
    private fun loadCheckupById(id: String) =
        addDisposable(store.loadOrInitialize(getProcedureOfAppointmentUseCase.get(id).map {
            CheckupMapper.appointmentProcedureToEntity(it).copy(
                areMandatoryValuesSet = true, optionalsShown = true, checkupState = CheckupState.UPDATE
            )
        })
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(onError = {
                Lumber.e(it)
                loadingSubject.onNext(false)
                view?.onError(it)
            }, onSuccess = {
                loadingSubject.onNext(false)
                showCheckup(it)
            })
        )

    /**
     * Forwards each loading flag to the view on the main scheduler. Errors are only logged.
     */
    private fun observeLoading() {
        addDisposable(loadingSubject
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(onError = Lumber.Companion::e,
                onNext = { view?.setLoading(it) })
        )
    }

    /**
     * A non-null, non-empty checkup id from the view takes precedence and is loaded from the
     * backend. A null or empty id falls through to the stored draft.
     */
    private fun loadInitialCheckup() {
        view?.getCheckupId()?.nullIfEmpty()?.let(::loadCheckupById) ?: addDisposable(store
            .load()
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(onError = {
                Lumber.e(it)
                loadingSubject.onNext(false)
                view?.onError(it)
            }, onSuccess = {
                when (it.checkupState) {
                    // A CREATE draft is shown as stored. Any other state reloads from the backend
                    // by the stored identifier, with a missing identifier becoming an empty
                    // string. In both cases the bottom bar is set to Ok.
                    CheckupState.CREATE -> loadStoredCheckup()
                    else -> loadCheckupById(it.identfier.orEmpty())
                }
                view?.setBottomBarState(BottomSheet.BottomBarState.Ok)
            }))
    }

    /**
     * Reads the stored draft again and displays it, clearing the loading flag on success and on
     * failure.
     */
    private fun loadStoredCheckup() =
        addDisposable(store
            .load()
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                    loadingSubject.onNext(false)
                    view?.onError(it)
                },
                onSuccess = {
                    loadingSubject.onNext(false)
                    showCheckup(it)
                }
            )
        )

    /**
     * Persists optionalsShown before expanding the view, so the section only opens after the store
     * accepts the change. A later showCheckup reopens it from the flag.
     */
    private fun showOptionalsInStore() {
        addDisposable(store
            .update { it.copy(optionalsShown = true) }
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(onError = Lumber.Companion::e,
                onSuccess = { view?.showOptionals() })
        )
    }

    /**
     * Uploads the procedure together with its appointment, then saves a timeline item built from
     * the appointment that comes back. It returns an Observable so it fits the Observable chain in
     * createCheckup.
     */
    private fun uploadProcedure(
        it: AppointmentProcedure
    ): Observable<Either<EgaError, TimelineItem>> {
        return addProcedureToAppointmentUseCase.upload(it.procedure, it.appointment)
            .flatMap(::saveTimelineItem)
            .toObservable()
    }

    /**
     * Converts the appointment to a timeline item and saves it. The Either result carries either
     * the saved item or an EgaError.
     */
    private fun saveTimelineItem(procedure: AppointmentProcedure) =
        egaPaginatingTimelineInteractor.save(procedure.appointment.toTimelineItem())

    /**
     * Replaces the indication list with only its first entry, whose display is set to the first
     * specialty's text. For example, a specialty text of "T" set by mergeCheckupEntity gives an
     * indication display of "T". Both lists must be non-empty, or first() throws and the sync
     * chain ends in onError.
     */
    private fun attachIndicationReference(appointmentProcedure: AppointmentProcedure) =
        appointmentProcedure.copy(
            appointment = appointmentProcedure.appointment.copy(
                indication = listOf(
                    appointmentProcedure.appointment.indication.first()
                        .copy(display = appointmentProcedure.appointment.specialty.first().text)
                )
            )
        )

    private fun createAppointment(): Single<Appointment> = appointmentInteractor.create()

    private fun createProcedure(): Single<Procedure> = procedureInteractor.create()

    /**
     * Overwrites the procedure category with the fixed checkupCategory.
     */
    private fun applyCheckupCategory(appointmentProcedure: AppointmentProcedure) =
        appointmentProcedure.copy(procedure = appointmentProcedure.procedure.copy(category = checkupCategory))


    /**
     * Overwrites the specialties with the fixed one-entry list. mergeCheckupEntity later replaces
     * that entry's text.
     */
    private fun applySpecialties(appointmentProcedure: AppointmentProcedure) =
        appointmentProcedure.copy(appointment = appointmentProcedure.appointment.copy(specialty = checkupSpecialties))


    /**
     * Re-reads the saved appointment and procedure by their identifiers, applies the type,
     * specialty and category, and zips the result with the stored draft. It then merges the draft
     * values into them.
     */
    private fun combineWithStoredCheckup(pair: Pair<Appointment, Procedure>): Observable<AppointmentProcedure> =
        Singles.zip(
            buildAppointmentProcedure(
                pair.first.provideIdentifier(),
                pair.second.provideIdentifier()
            ),
            store.load().toSingle()
        ).map { mergeCheckupEntity(it.first, it.second) }
            .toObservable()

    // Loads the appointment procedure and marks both parts as pending upload
    private fun fetchAppointmentProcedure(appointmentId: String): Single<AppointmentProcedure> =
        getProcedureOfAppointmentUseCase.get(appointmentId)
            .map {
                val pendingProcedure = it.procedure.copy(serverFlag = it.procedure.serverFlag.toPendingUpload())
                // The positional arguments rely on AppointmentProcedure declaring appointment
                // before procedure, the same order pairToAppointmentProcedure uses.
                it.copy(
                    it.appointment.copy(serverFlag = it.appointment.serverFlag.toPendingUpload()),
                    pendingProcedure
                )
            }
            .flatMap(this::resolveAppointmentType)
            .map(::applySpecialties)
            .map(::applyCheckupCategory)

    /**
     * Merging runs before attachIndicationReference, because the indication display reads the
     * specialty text that the merge sets. Notifications are refreshed only after the update
     * succeeds, and the timeline item is saved last. Whether the save returns a value or an error,
     * the sheet is dismissed and the checkup tab opened. The FAB loader is hidden explicitly only
     * on error.
     */
    private fun syncCheckup(id: String) {
        backgroundDisposables.add(
            Singles.zip(fetchAppointmentProcedure(id), store.load().toSingle())
                .map { mergeCheckupEntity(it.first, it.second) }
                .map(::attachIndicationReference)
                .flatMap { updateAppointmentProcedureUseCase.update(it) }
                .flatMap { checkupNotificationUseCase.updateCheckupNotifications().andThen(Single.just(it)) }
                .flatMap(::saveTimelineItem)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .doOnSubscribe { view?.showFabLoading() }
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        view?.onError(it)
                        view?.hideFabLoading()
                    },
                    onSuccess = {
                        when (it) {
                            is Either.Right -> if (it.value.date != null && it.value.date!! > ZonedDateTime.now()) {
                                // Only a saved timeline item dated after now triggers forward
                                // pagination. A null or past date skips it.
                                view
                                    ?.paginateForward()
                            }
                            is Either.Left -> Lumber.e(it.value.asException())
                        }
                        view?.dismissBottomSheet(true)
                        view?.navigateToCheckupTab()
                    }
                )
        )
    }

    /**
     * Creates a blank procedure and appointment, saves both, then re-reads them by identifier
     * merged with the draft. It uploads the result, refreshes notifications and closes the sheet
     * on each emitted result. A failure at any step goes to onError.
     */
    private fun createCheckup() {
        backgroundDisposables.add(
            Singles.zip(createProcedure(), createAppointment())
                .map(::toAppointmentProcedure)
                .flatMap(::saveAppointmentAndProcedure)
                .toObservable()
                .flatMap(::combineWithStoredCheckup)
                .flatMap(::uploadProcedure)
                .flatMap { checkupNotificationUseCase.updateCheckupNotifications().andThen(Observable.just(it)) }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .doOnSubscribe { view?.showFabLoading() }
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        view?.onError(it)
                        view?.hideFabLoading()
                    },
                    onNext = {
                        view?.dismissBottomSheet(true)
                        view?.navigateToCheckupTab()
                    }
                )
        )
    }

    /**
     * Builds the upload payload from the draft. The date and the time are both needed, because
     * threetenbp's LocalDateTime.of rejects a null part.
     */
    private fun mergeCheckupEntity(
        appointmentProcedure: AppointmentProcedure,
        checkup: CheckupEntity
    ): AppointmentProcedure {
        val procedureDate = LocalDateTime.of(checkup.date, checkup.time).toZoneDateTime()
        // EMPTY_DEFINITION keeps the procedure's existing definitions. Any other definition
        // replaces them with a single-entry list.
        val activityDefinition = if (checkup.activityDefinition == CheckupEntity.EMPTY_DEFINITION) {
            appointmentProcedure.procedure.definition
        } else {
            listOf(checkup.activityDefinition)
        }

        val updatedProcedure = appointmentProcedure.procedure.copy(
            definition = activityDefinition,
            date = procedureDate
        )

        // The appointment start gets the same instant as the procedure date.
        val appointmentDate = LocalDateTime.of(checkup.date, checkup.time).toZoneDateTime()

        val appointmentComment = checkup.note

        // The practitioner is created with the literal "NONE" and the free-text name. A null
        // practitioner gives an empty name.
        val hcp = Practitioner.create(
            "NONE",
            HumanName(
                text = checkup.practitioner.orEmpty()
            )
        )

        // Replaces all existing participants with this single one.
        val appointmentParticipants = listOf(Participant(null, hcp, null))

        // The specialty text comes from the chosen definition's title. A stored definition titled
        // "T" gives "T". Otherwise the first existing definition's title is used, or an empty
        // string if there is none.
        val appointmentSpecialties = checkupSpecialties.map {
            val specialtyText = if (checkup.activityDefinition != CheckupEntity.EMPTY_DEFINITION) {
                checkup.activityDefinition.title.orEmpty()
            } else {
                appointmentProcedure.procedure.definition.firstOrNull()?.title.orEmpty()
            }

            it.copy(text = specialtyText)
        }

        val updatedAppointment = appointmentProcedure.appointment.copy(
            specialty = appointmentSpecialties,
            start = appointmentDate,
            comment = appointmentComment,
            participant = appointmentParticipants
        )

        return appointmentProcedure.copy(
            appointment = updatedAppointment,
            procedure = updatedProcedure
        )
    }

    /**
     * Loads the appointment and the procedure in parallel, pairs them appointment-first, then
     * applies the appointment type, specialties and category in that order.
     */
    private fun buildAppointmentProcedure(
        appointmentId: String,
        procedureId: String
    ): Single<AppointmentProcedure> =
        Singles.zip(fetchAppointment(appointmentId), fetchProcedure(procedureId))
            .map(::pairToAppointmentProcedure)
            .flatMap(this::resolveAppointmentType)
            .map(::applySpecialties)
            .map(::applyCheckupCategory)

    // Sets the checkup appointment type taken from the available appointment types
    private fun resolveAppointmentType(appointmentProcedure: AppointmentProcedure) =
        appointmentTypeInteractor.list()
            .map { types ->
                types.asSequence()
                    .map {
                        // Any Left in the list fails the whole Single as soon as it is reached,
                        // even if a later entry would match. If no entry has the text "Vorsorge",
                        // it fails with the same message.
                        when (it) {
                            is Either.Left -> throw IllegalStateException(
                                "Procedure must be in appointment type list"
                            )
                            is Either.Right -> it.value
                        }
                    }
                    .firstOrNull { it.text == "Vorsorge" }
                    ?: throw IllegalStateException("Procedure must be in appointment type list")
            }
            .map {
                appointmentProcedure.copy(
                    appointment = appointmentProcedure.appointment.copy(appointmentType = it)
                )
            }

    /**
     * Turns the interactor's get result into a Single so it can be zipped with fetchProcedure.
     */
    private fun fetchAppointment(appointmentId: String) =
        appointmentInteractor.get(appointmentId).toSingle()

    private fun fetchProcedure(procedureId: String): Single<Procedure> =
        procedureInteractor.get(procedureId).toSingle()

    private fun pairToAppointmentProcedure(pair: Pair<Appointment, Procedure>) =
        AppointmentProcedure(pair.first, pair.second)

    /**
     * The pair is procedure-first because createCheckup zips createProcedure before
     * createAppointment, unlike pairToAppointmentProcedure.
     */
    private fun toAppointmentProcedure(pair: Pair<Procedure, Appointment>) =
        AppointmentProcedure(appointment = pair.second, procedure = pair.first)

    /**
     * Saves both parts and emits them appointment-first, the order combineWithStoredCheckup reads.
     */
    private fun saveAppointmentAndProcedure(appointmentProcedure: AppointmentProcedure): Single<Pair<Appointment, Procedure>> =
        Singles.zip(
            appointmentInteractor.save(appointmentProcedure.appointment),
            procedureInteractor.save(appointmentProcedure.procedure)
        )

    /**
     * Removes the draft from the store, so the next form opening starts without it.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
            store
                .remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = Lumber.Companion::e
                )
        )
    }

    /**
     * A press while the optionals are hidden only reveals them and saves that choice. A press
     * while they are visible loads the draft and submits it according to its state.
     */
    fun onCheckPressed() {
        view?.let {
            if (it.areOptionalsVisible().not()) {
                showOptionalsInStore()
            } else {
                addDisposable(store
                    .load()
                    .subscribeOn(scheduler.io)
                    .observeOn(scheduler.main)
                    .subscribeBy(
                        onError = {
                            Lumber.e(it)
                            loadingSubject.onNext(false)
                            view?.onError(it)
                        },
                        onSuccess = {
                            loadingSubject.onNext(false)
                            when (it.checkupState) {
                                CheckupState.CREATE -> createCheckup()
                                // An UPDATE draft without an identifier syncs with an empty id.
                                CheckupState.UPDATE -> syncCheckup(it.identfier.orEmpty())
                            }
                        }
                    )
                )
            }
        }
    }

    fun onDateClicked() {
        view?.navigateToDatePicker()
    }

    /**
     * Each text change writes the whole current text into the draft's practitioner. Errors are
     * logged and shown in the view.
     */
    fun onDoctorTextChanged(practitioner: String) {
        addDisposable(store
            .load()
            .toSingle()
            .flatMap { updatePractitioner(practitioner) }
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(onError = {
                Lumber.e(it)
                view?.onError(it)
            })
        )
    }

    private fun updatePractitioner(practitioner: String) =
        store
            .update { it.copy(practitioner = practitioner) }


    fun onHeaderClicked() {
        view?.navigateToCheckupTypesList()
    }

    /**
     * Each text change writes the whole current note into the draft. Errors are logged and shown
     * in the view.
     */
    fun onNoteTextChanged(note: String) {
        addDisposable(
            store
                .load()
                .toSingle()
                .flatMap { updateNote(it, note) }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(onError = {
                    Lumber.e(it)
                    view?.onError(it)
                })
        )
    }

    private fun updateNote(it: CheckupEntity, note: String) =
        store
            .update { it.copy(note = note) }

    /**
     * Opens the time picker only if the draft already has a time, seeded with that time. The
     * subscription is disposed on unbind.
     */
    fun onTimeClicked() {
        disposeOnUnbind(
            store
                .load()
                .applySchedulers(scheduler)
                .subscribeBy(onSuccess = { it.time?.let { view?.navigateToTimePicker(it) } })
        )
    }


    /**
     * Fixed codings applied to every checkup, whether it is created or synced.
     */
    companion object {

        /**
         * Procedure category set by applyCheckupCategory. Its text matches the appointment type
         * that resolveAppointmentType looks up.
         */
        private val checkupCategory = Category(
            CodeableConceptItem(
                listOf(
                    Coding(
                        system = "http://hl7.org/fhir/v2/0276",
                        display = "A routine check-up, such as an annual physical",
                        code = "CHECKUP",
                        version = "1.0"
                    )
                ), text = "Vorsorge"
            )
        )

        /**
         * Specialty template set by applySpecialties. Its text is overwritten by
         * mergeCheckupEntity, while the coding is kept.
         */
        private val checkupSpecialties = listOf(
            Specialty(
                listOf(
                    Coding(
                        system = "http://fhir.de/CodeSystem/kbv/s-bar2-arztnrfachgruppe",
                        display = "Invalid value",
                        code = "00",
                        version = "1.0"
                    )
                ), text = "Vorsorge"
            )
        )

    }

}
