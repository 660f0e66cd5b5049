/*
 * Shows the immunizations of one group, found by name, together with a status stage built from
 * that group's status and due date. Binding wires the loading-flag and swipe-menu streams, then
 * loads: profiles are refreshed and consent is read; with consent granted the status-group use
 * case is asked, otherwise the plain group use case. The mutable fields status, dueDate,
 * vaccineCodes, consentGranted and presentations are filled as a side effect of that load. The
 * stage, status-click and delete handlers read them afterwards, so they depend on a finished load.
 * Deleting an entry refetches the group and refreshes notifications before the local list is
 * trimmed.
 */
package com.ibm.health.ega.ui.immunization.group

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationStatus
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizations
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupCode
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupingResult
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusGroup
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.immunization.UserProfileHelper
import com.ibm.health.ega.ui.immunization.edit.ImmunizationEditBottomSheet
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import com.ibm.health.ega.ui.immunization.entryflow.datepicker.ImmunizationDateBottomSheet
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.ImmunizationVaccineCodeEntity
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectBottomSheet
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toStandardDateString
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.LocalDate
import org.threeten.bp.Period

/**
 * status and dueDate start from the constructor values, but toGroupedImmunizations overwrites both
 * whenever the loaded group is a stiko status group.
 */
class ImmunizationGroupPresenter(
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val statusGroupUseCase: EgaImmunizationStatusGroupUseCase,
    private val groupUseCase: EgaImmunizationGroupUseCase,
    private val immunizationInteractor: EgaImmunizationInteractor,
    private val notificationUseCase: EgaImmunizationNotificationUseCase,
    private val consentInteractor: EgaImmunizationConsentInteractor,
    private val groupName: String,
    private var status: ImmunizationStatus? = null,
    private var dueDate: LocalDate? = null,
    private val dataStore: EntityStore<ImmunizationDataEntity>,
    private val vaccineCodeStore: EntityStore<ImmunizationVaccineCodeEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<ImmunizationGroupView>() {
    /**
     * Fed by wrapWithDelayedLoading in the load and delete chains. Being a PublishSubject, it
     * loses any flag emitted before handleLoading subscribes.
     */
    private val loadingSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Carries the item whose swipe menu was opened; observeMenuItemState turns each emission into
     * a view update.
     */
    private val itemMenuSubject: PublishSubject<ImmunizationPresentation> = PublishSubject.create()
    /**
     * Last list handed to the view; deleteItem filters this copy rather than rebuilding it from
     * the refetched result.
     */
    private var presentations: MutableList<ImmunizationPresentation> = mutableListOf()
    /**
     * Codes of the loaded group; onStatusClicked branches on how many there are.
     */
    private var vaccineCodes: List<ImmunizationVaccineCode> = emptyList()
    /**
     * Set on every fetchGroupingResult call and read when deciding whether an empty list may still
     * be shown.
     */
    private var consentGranted: Boolean = false

    /**
     * The loading subscription is made before the load starts, so early loading flags reach the
     * view.
     */
    override fun afterBind(view: ImmunizationGroupView) {
        handleLoading()
        observeMenuItemState()
        getImmunizationList()
    }

    /**
     * One row of the list, copied from an Immunization by toPresentations.
     */
    data class ImmunizationPresentation(
            val identifier: String,
            val title: String,
            val date: LocalDate?,
            val doctor: String?,
            val author: Author
    )

    private fun handleLoading() {
        disposeOnUnbind(loadingSubject
                .applySchedulers(scheduler)
                .subscribeBy(
                        onError = { Lumber.e(it) },
                        onNext = { view?.setLoading(it) }
                ))
    }

    /**
     * Loads the group, keeps its vaccine codes, sorts entries newest first and maps them to rows.
     * A group that is not found becomes an empty list, and handleListOfImmunizationPresentations
     * decides what happens to that.
     */
    fun getImmunizationList() {
        disposeOnUnbind(
                fetchGroupingResult()
                        .wrapWithDelayedLoading(loadingSubject, scheduler)
                        .map { toGroupedImmunizations(it)?.let(::updateVaccineCodesAndSort) ?: emptyList() }
                        .map(::toPresentations)
                        .applySchedulers(scheduler)
                        .doOnSubscribe { view?.hideStageView() }
                        .subscribeBy(
                                onError = { view?.onError(it) },
                                onSuccess = ::handleListOfImmunizationPresentations
                        )
        )
    }

    /**
     * Since && binds tighter than ||, the list is shown when it has entries, or when consent is
     * granted and the status feature is on. An empty list without both leaves the screen.
     */
    fun handleListOfImmunizationPresentations(immunizationPresentations: List<ImmunizationPresentation>) {
        if (immunizationPresentations.isNotEmpty() || consentGranted && isImmunizationFeatureActivated()) {
            view?.displayImmunizations(immunizationPresentations)
            presentations = immunizationPresentations.toMutableList()
            updateStage()
        } else {
            view?.onBackPressed()
        }
    }

    /**
     * Deletion only runs from the dialog's positive action.
     */
    fun onDeleteItemClicked(item: ImmunizationPresentation) {
        view?.showDialog(EgaDialog.Delete(positiveAction = { deleteItem(item) }))
    }

    fun onEditItemClicked(item: ImmunizationPresentation) {
        view?.showBottomSheet(ImmunizationEditBottomSheet.createInstance(item.identifier))
    }

    fun onItemClicked(item: ImmunizationPresentation) {
        view?.openImmunizationDetail(item.identifier)
    }

    /**
     * Consecutive openings of the same item are collapsed by distinctUntilChanged downstream.
     */
    fun onItemMenuOpened(item: ImmunizationPresentation) {
        itemMenuSubject.onNext(item)
    }

    /**
     * With exactly one code, the entry data is prefilled with that code and the date picker opens
     * directly. With zero or several codes, the whole list is stored and the vaccine selection
     * sheet opens instead.
     */
    fun onStatusClicked() {
        if (vaccineCodes.size == 1) {
            showSheetAfterSave(
                dataStore.loadOrInitializeDefault(ImmunizationDataEntity()),
                dataStore.update { it.copy(vaccineCode = vaccineCodes[0]) },
                ImmunizationDateBottomSheet()
            )
        } else {
            showSheetAfterSave(
                vaccineCodeStore.loadOrInitializeDefault(ImmunizationVaccineCodeEntity()),
                vaccineCodeStore.update { it.copy(vaccineCodes = vaccineCodes) },
                VaccineSelectBottomSheet()
            )
        }
    }

    /**
     * Refreshes profiles, combines them with sequence, then branches on consent and records it in
     * consentGranted. With consent, the filter is built from the first profile; if no filter can
     * be built, an empty GroupedImmunizationStatus is returned instead of calling the use case.
     */
    private fun fetchGroupingResult(): Single<out ImmunizationGroupingResult> = userProfileInteractor.refresh()
        .map { userProfiles ->
            userProfiles.sequence()
        }.flatMap { userProfile ->
            this.consentInteractor.getConsent()
                .flatMap { consentStatus ->
                    consentGranted = consentStatus == ConsentStatus.GRANTED
                    val resultObservable = if (consentStatus == ConsentStatus.GRANTED) {
                        UserProfileHelper.createActivityDefinitionFilter(userProfile.first())
                            ?.let(statusGroupUseCase::list)
                            ?: Single.just(GroupedImmunizationStatus(emptyList(), emptyList(), emptyList()))
                    } else {
                        groupUseCase.list()
                    }

                    resultObservable
                }
        }

    /**
     * Nothing is shown when status is null, and the stage is hidden when the feature is off. Years
     * and months are Period components, not totals: a due date 14 months ahead gives years 1 and
     * months 2. A due date already past gives negative parts, which are clamped to 0.
     */
    private fun updateStage() {
        if (isImmunizationFeatureActivated()) {
            status?.apply {
                val months = periodUntilDueDate(LocalDate.now())?.months.clampToNonNegative()
                val years = periodUntilDueDate(LocalDate.now())?.years.clampToNonNegative()
                showStageForStatus(this, months, years)
            }
        } else {
            view?.hideStageView()
        }
    }

    /**
     * Returns title first and hint second, or null when status is null. The argument is the number
     * the view shows; for DUE_SOON, 0 or 1 selects the singular month hint.
     */
    internal fun getHintAndTitleStringId(settingsYearOrMonth: Int? = null): Pair<Int, Int>? = status?.let {
        when (it) {
            ImmunizationStatus.INSUFFICIENT -> Pair(
                R.string.ega_immunization_status_insufficient_title,
                R.string.ega_immunization_status_insufficient_hint
            )

            ImmunizationStatus.SUFFICIENT -> Pair(
                R.string.ega_immunization_status_sufficient_title,
                R.string.ega_immunization_status_sufficient_hint
            )

            ImmunizationStatus.DUE_SOON -> {
                val dueSoonHint =
                    if (settingsYearOrMonth == 0 || settingsYearOrMonth == 1) R.string.ega_immunization_status_due_soon_hint_month else R.string.ega_immunization_status_due_soon_hint
                Pair(
                    R.string.ega_immunization_status_due_soon_title,
                    dueSoonHint
                )
            }

            ImmunizationStatus.DUE_IN -> getDueInHint(settingsYearOrMonth)
            ImmunizationStatus.DUE_SINCE -> getDueSinceHint(settingsYearOrMonth)
            ImmunizationStatus.UNKNOWN -> Pair(
                R.string.ega_immunization_status_unknown_title,
                R.string.ega_immunization_status_unknown_hint
            )
        }
    }

    /**
     * Reads the global feature configuration on each call, so the result follows whatever the
     * provider currently reports.
     */
    private fun isImmunizationFeatureActivated() =
        EgaFeatureConfigProvider.checkIfActivated(EgaFeature.IMMUNIZATION_STATUS)

    // Negative values become 0, null stays null
    private fun Int?.clampToNonNegative(): Int? = this?.let { if (it < 0) 0 else it }

    /**
     * Positive when the due date lies after localDate; null without a due date.
     */
    private fun periodUntilDueDate(localDate: LocalDate = LocalDate.now()): Period? =
        dueDate?.let { localDate.until(it) }

    /**
     * At least a year overdue gives the whole years and no date; less than a year gives the
     * formatted due date and no years. For example, a due date 2 years 3 months ago gives (2,
     * null).
     */
    private fun getDueSinceParts(): Pair<Int?, String?> {
        val yearsSinceDueDate =
            if (isOverOneYear(LocalDate.now()) && dueDate != null) dueDate?.until(LocalDate.now())?.years else null
        val date = if (!isOverOneYear(LocalDate.now())) dueDate?.toStandardDateString() else null
        return Pair(yearsSinceDueDate, date)
    }

    /**
     * The load-or-initialize step runs first and the update only after it succeeds, so the sheet
     * opens on stored data. A failure reports the error and hides the stage instead.
     */
    private fun showSheetAfterSave(
        store: Single<out StoreEntity>,
        update: Single<out StoreEntity>,
        dialog: BaseBottomSheetFragment
    ) {
        disposeOnUnbind(
            store.flatMap { update }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        view?.onError(it)
                        view?.hideStageView()
                    },
                    onSuccess = {
                        view?.showBottomSheet(dialog)
                    })
        )
    }

    /**
     * DUE_SOON, DUE_IN and SUFFICIENT use the success stage; INSUFFICIENT, UNKNOWN and DUE_SINCE
     * use the add stage.
     */
    private fun showStageForStatus(immunizationStatus: ImmunizationStatus, months: Int?, years: Int?) {
        when (immunizationStatus) {
            ImmunizationStatus.DUE_SOON -> view?.displaySuccessStageView(getHintAndTitleStringId(months), months)
            // The number chosen here drives both the hint selection and the value passed to the
            // view.
            ImmunizationStatus.DUE_IN -> pickYearsOrMonths(years, months).apply {
                view?.displaySuccessStageView(getHintAndTitleStringId(this), this)
            }

            ImmunizationStatus.SUFFICIENT -> view?.displaySuccessStageView(getHintAndTitleStringId())
            ImmunizationStatus.INSUFFICIENT -> view?.displayAddStageView(getHintAndTitleStringId())
            ImmunizationStatus.UNKNOWN -> view?.displayAddStageView(getHintAndTitleStringId())
            ImmunizationStatus.DUE_SINCE -> {
                val parts = getDueSinceParts()
                view?.displayAddStageView(getHintAndTitleStringId(parts.first), parts)
            }
        }
    }

    /**
     * Years 0 with months 5 gives 5 (months); years 2 gives 2 (years); null years give null.
     */
    private fun pickYearsOrMonths(years: Int?, months: Int?) = when {
        years == null -> null
        years < 1 -> months
        else -> years
    }

    /**
     * False when status or dueDate is null. A due date still in the future yields negative years,
     * so it is also false.
     */
    private fun isOverOneYear(localDate: LocalDate): Boolean =
        status?.run {
            dueDate?.until(localDate)?.years?.let { it >= 1 }
        } ?: false

    /**
     * More than a year overdue uses the singular hint only when the number is 1; under a year uses
     * the less-than-a-year hint. No due date gives null.
     */
    private fun getDueSinceHint(settingsYearOrMonth: Int?): Pair<Int, Int>? {
        return if (dueDate != null) {
            val isOverYear = isOverOneYear(LocalDate.now())
            val hintStringId = if (isOverYear)
                if (settingsYearOrMonth == 1)
                    R.string.ega_immunization_status_due_since_1year
                else R.string.ega_immunization_status_due_since_over1year_hint
            else R.string.ega_immunization_status_due_since_less1year_hint
            Pair(R.string.ega_immunization_status_due_since_title, hintStringId)
        } else {
            null
        }
    }

    /**
     * When the due date is at least a full year away, the year hints are used, singular for 1.
     * Otherwise the month hints apply, and 0 or 1 reuses the due-soon singular month string.
     */
    private fun getDueInHint(settingsYearOrMonth: Int?): Pair<Int, Int>? {
        return if (status != null && dueDate != null) {
            val isOverYear = dueDate?.let { LocalDate.now().until(it).years >= 1 }
            val hintStringId =
                if (isOverYear == true) {
                    if (settingsYearOrMonth == 1)
                        R.string.ega_immunization_status_due_in_hint_year

                    else
                        R.string.ega_immunization_status_due_in_hint_years
                } else {
                    if (settingsYearOrMonth == 1 || settingsYearOrMonth == 0)
                        R.string.ega_immunization_status_due_soon_hint_month
                    else
                        R.string.ega_immunization_status_due_in_hint_months
                }
            Pair(R.string.ega_immunization_status_due_in_title, hintStringId)
        } else {
            null
        }
    }

    /**
     * Status results are searched as status groups; only stiko groups update status and dueDate,
     * while other groups keep the current values. Plain results are searched without touching
     * either field.
     */
    private fun toGroupedImmunizations(groupResult: ImmunizationGroupingResult): GroupedImmunizations? =
        if (groupResult is GroupedImmunizationStatus) {
            groupResult.findStatusGroupByName(groupName)?.also {
                if (it.group.stiko) {
                    status = it.status
                    dueDate = it.dueDate
                }
            }
        } else {
            groupResult.findGroupByName(groupName)
        }

    /**
     * Overwrites vaccineCodes as a side effect before sorting entries newest first.
     */
    private fun updateVaccineCodesAndSort(immunizations: GroupedImmunizations): List<Immunization> {
        vaccineCodes = immunizations.group.codes.map { it.toVaccineCode() }

        return immunizations.immunizations.sortedByDescending {
            it.date
        }
    }

    /**
     * Recommended groups are searched before further ones, and the first name match wins.
     */
    private fun GroupedImmunizationStatus.findStatusGroupByName(name: String): ImmunizationStatusGroup? =
        (recommended + further)
            .find { it.group.groupName == name }

    /**
     * Same lookup for results without status data; null when no group carries this name.
     */
    private fun ImmunizationGroupingResult.findGroupByName(name: String): GroupedImmunizations? =
        (recommended + further)
            .find { it.group.groupName == name }

    /**
     * A missing text becomes an empty string.
     */
    private fun ImmunizationGroupCode.toVaccineCode() = ImmunizationVaccineCode(
        coding = coding,
        text = text.orEmpty()
    )

    /**
     * The doctor is null if any part of the practitioner name is missing; a missing meta or author
     * becomes Author.Unknown.
     */
    private fun toPresentations(immunizations: List<Immunization>) = immunizations.map { immunization ->
        ImmunizationPresentation(
            identifier = immunization.identifier,
            title = immunization.vaccineCode.text,
            date = immunization.date,
            doctor = immunization.practitioner?.name?.text,
            author = immunization.meta?.author ?: Author.Unknown()
        )
    }

    /**
     * Each distinct opened item tells the view to close the swipe menu on that row, which keeps at
     * most one menu open after each change.
     */
    private fun observeMenuItemState() {
        disposeOnUnbind(itemMenuSubject
                .distinctUntilChanged()
                .compose(Transformers.stopGap())
                .applySchedulers(scheduler)
                .subscribeBy(
                        onError = { Lumber.e(it) },
                        onNext = { view?.displayImmunizationItem(it, TimelinePayloadType.CloseSwipeMenu) }
                ))
    }

    /**
     * Loads the entry, deletes it, removes it, refetches the group and refreshes notifications.
     * Only then is the row dropped from the local list. The refetched entries just pass through
     * the chain to the notification step.
     */
    private fun deleteItem(item: ImmunizationPresentation) {
        disposeOnUnbind(
                immunizationInteractor.get(item.identifier)
                        .flatMapSingle { immunization ->
                            immunizationInteractor.delete(immunization)
                                    .flatMap { immunizationInteractor.remove(it) }
                        }
                        .flatMap {
                            // The refetch also runs toGroupedImmunizations, so status, dueDate and
                            // consentGranted are refreshed before updateStage. vaccineCodes,
                            // however, is not updated here.
                            fetchGroupingResult()
                                    .map { result -> toGroupedImmunizations(result)?.immunizations ?: emptyList() }
                        }
                        .flatMap { notificationUseCase.updateImmunizationNotifications().toSingleDefault(it) }
                        .wrapWithDelayedLoading(loadingSubject, scheduler)
                        .applySchedulers(scheduler)
                        .subscribeBy(
                                onError = { view?.onError(it) },
                                onSuccess = {
                                    val updatedList = presentations.filterNot { it.identifier == item.identifier }
                                    if (updatedList.isEmpty()) {
                                        // Deleting the last entry leaves the screen instead of
                                        // showing an empty list.
                                        view?.onBackPressed()
                                    } else {
                                        view?.displayImmunizations(updatedList)
                                        presentations = updatedList.toMutableList()
                                        updateStage()
                                    }

                                }
                        )
        )
    }

}
