/*
 * Builds the timeline list the screen shows as an Rx stream. The first page of timeline items is
 * loaded and turned into presentations, merged with sick-leave condition entries, then given
 * headers, highlights and an empty-state entry, and finally passed through the pagination use
 * case. connectList opens the stream and paginate asks the same interactor for more pages; each
 * emitted page hands its tokens to the pagination use case, so both share that state. Anamnesis
 * questionnaire progress feeds a header for the appointment filter and a separate stage view. The
 * class implements InsuranceChecker by delegating to the injected checker.
 */
package com.ibm.health.ega.ui.timeline.usecases

import arrow.core.Either
import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireProgress
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.model.egaStartPagination
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medication.usecase.ActiveMedicationUseCase
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ega.ui.timeline.util.TimelineComparator
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * This use case connects for the requested list of timelineContract item presentations.
 * Timeline items might come from timeline presentation as well as from grouped condition item presentations.
 */
class ListTimelineItemsUseCase(
    // We need this interactor in out expected type AND also the type of the contract.
    // That's why we have to provide the whole generics and cast the interactor into the needed type.
    timelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val paginateTimelineUseCase: PaginateTimelineUseCase,
    private val createTimelinePresentationUseCase: CreateTimelinePresentationUseCase,
    private val conditionInteractor: EgaConditionInteractor,
    private val suggestionInteractor: EgaSuggestionInteractor,
    private val addMonthHeadersUseCase: AddMonthHeadersUseCase = AddMonthHeadersUseCase(),
    private val addPositionInTimeHeadersUseCase: AddPositionInTimeHeadersUseCase = AddPositionInTimeHeadersUseCase(),
    private val anamnesisInteractor: EgaAnamnesisInteractor,
    private val activeMedicationUseCase: ActiveMedicationUseCase,
    private val insuranceChecker: InsuranceChecker
) : InsuranceChecker by insuranceChecker {

    /*
    * Reference to timelineContract Interactor with expected and valid types for this usecase.
    */
    private val paginatingInteractor = timelineInteractor

    /**
     * Lists items for the given [TimelineFilter].
     */
    fun connectList(
        filter: TimelineFilter,
        needHeaderView: Boolean = false,
        needsRefresh: Boolean,
        needAddMonthHeader: Boolean = true,
        needAddTimeHeader: Boolean = false
    ): Observable<List<TimelinePresentation>> {
        // The caches are cleared before connectList subscribes, so the first page is fetched
        // fresh; the condition cache is cleared on every call, even when needsRefresh is false.
        // The steps must run in this order: highlighting needs the merged condition entries,
        // ensureEmptyEntry must run before the pagination status entry is inserted at index 1, and
        // addHuiHeader checks for that status entry.
        return (if (needsRefresh) paginatingInteractor.clearCache() else Completable.complete())
            .andThen(conditionInteractor.clearCache())
            .andThen(paginatingInteractor.connectList(filter, egaStartPagination(TIMELINE_LIMIT)))
            .map { paginatedListEither -> paginatedListEither.unwrapPaginatedList() }
            .doOnNext { list -> list.notifyPagination() }
            .map { timelineItemList -> timelineItemList.itemsOf() }
            .map { itemList -> itemList.createPresentations() }
            .withConditions(filter)
            .map { itemPresentationList -> itemPresentationList.addMonthHeaders(needAddMonthHeader) }
            .map { itemPresentationList -> itemPresentationList.addTimeHeaders(needAddTimeHeader) }
            .highlight()
            .map { itemPresentationList: List<TimelinePresentation> -> itemPresentationList.ensureEmptyEntry(filter) }
            .withAnamnesisHeader(filter)
            .withActiveMedication(filter)
            .compose(
                paginateTimelineUseCase.replayLastItemsIfPaginationIsTriggered { list, moveUp ->
                    list.withPaginationStatusEntry(
                        moveUp
                    )
                }
            )
            .map { itemPresentationList: List<TimelinePresentation> ->
                itemPresentationList.addHuiHeader(needHeaderView, filter)
            }
    }

    /**
     * Loads the questionnaire, then the progress for its version, and maps the progress to a stage
     * view with the same lastModified fallback as huiHeaderFor.
     */
    fun getAnamnesisStageViewPresentation(): Single<TimelinePresentation.StageViewPresentation> {
        return anamnesisInteractor.getQuestionnaire("NONE")
            .flatMap { questionnaire -> questionnaire.stageProgressFor() }
            .map { anamnesisInteractor -> anamnesisInteractor.stageViewFor() }
    }

    /**
     * Paginates the list to load older items or resetting the list with a new page (if needed).
     */
    fun paginate(filter: TimelineFilter, pageForward: Boolean): Single<PaginationStatus> {
        // The pagination use case picks the direction and token and calls the lambda with them;
        // TIMELINE_LIMIT keeps every page the same size as the first page requested in
        // connectList.
        return paginateTimelineUseCase.paginate(pageForward, TIMELINE_LIMIT) { pagination ->
            paginatingInteractor.paginateList(
                filter,
                pagination
            )
        }
    }

    /**
     * A missing version falls back to the same key that is used to load the questionnaire.
     */
    private fun Questionnaire.questionnaireProgressFor() =
        anamnesisInteractor.getQuestionnaireProgress(version ?: "NONE")

    private fun Questionnaire.stageProgressFor(): Single<QuestionnaireProgress> =
        anamnesisInteractor.getQuestionnaireProgress(version ?: "NONE")

    /**
     * Applies only to the MEDICATION and ALL filters, and only when the feature is on.
     * withLatestFrom drops timeline lists until the id source has emitted once; after that it
     * pairs each list with the latest ids.
     */
    private fun Observable<List<TimelinePresentation>>.withActiveMedication(
        timelineFilter: TimelineFilter
    ): Observable<List<TimelinePresentation>> {
        if (timelineFilter == TimelineFilter.MEDICATION || timelineFilter == TimelineFilter.ALL) {
            if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_ACTIVE_MEDICATION)) {
                return this.withLatestFrom(
                    activeMedicationUseCase.getSelfAddedMedicationIds().toObservable(),
                    BiFunction { timelineList, activeMedicationIds ->
                        timelineList.map { item ->
                            if (item is TimelinePresentation.MedicationPresentation) {
                                // The flag is true only when the medication's identifier appears
                                // among the self-added ids; other presentation types pass through
                                // unchanged.
                                item.copy(isActiveMedication = activeMedicationIds.contains(item.item.identifier))
                            } else {
                                item
                            }
                        }
                    }
                )
            }
        }
        return this
    }

    private fun Observable<List<TimelinePresentation>>.withAnamnesisHeader(
        timelineFilter: TimelineFilter
    ): Observable<List<TimelinePresentation>> {
        // The header is added only for the appointment filter and only when the basic data feature
        // is on; in all other cases the stream is returned untouched.
        if (timelineFilter == TimelineFilter.APPOINTMENT && EgaFeatureConfigProvider.checkIfActivated(
                EgaFeature.BASICDATA
            )
        ) {
            // As with the medication ids, timeline lists are dropped until the questionnaire
            // progress has emitted, and the header is then prepended to each list.
            return this.withLatestFrom(
                anamnesisInteractor.getQuestionnaire("NONE")
                    .flatMap { questionnaire ->
                        questionnaire.questionnaireProgressFor()
                    }.toObservable(),
                BiFunction { timelineList: List<TimelinePresentation>, questionnaireProgress ->
                    timelineList.toMutableList()
                        .apply {
                            add(
                                0,
                                huiHeaderFor(timelineFilter, questionnaireProgress)
                            )
                        }
                        .toList()
                }
            )
        }
        return this
    }

    private fun huiHeaderFor(
        timelineFilter: TimelineFilter,
        questionnaireProgress: QuestionnaireProgress
    ): TimelinePresentation.HuiHeaderPresentation {
        // A questionnaire that has been started but has no timestamp shows the current time. For
        // example, progress 40 with a null lastUpdated gives now, while progress 0 with a null
        // lastUpdated stays null.
        val lastUpdated =
            if (questionnaireProgress.progress > 0) questionnaireProgress.lastUpdated ?: ZonedDateTime.now() else questionnaireProgress.lastUpdated
        val stageViewPresentation = TimelinePresentation.StageViewPresentation(
            progress = questionnaireProgress.progress,
            lastModified = lastUpdated
        )
        return TimelinePresentation.HuiHeaderPresentation(
            filter = timelineFilter,
            stageViewPresentation = stageViewPresentation
        )
    }

    private fun QuestionnaireProgress.stageViewFor(): TimelinePresentation.StageViewPresentation {
        val lastUpdated =
            if (progress > 0) this.lastUpdated
                ?: ZonedDateTime.now() else this.lastUpdated
        return TimelinePresentation.StageViewPresentation(
            progress = progress,
            lastModified = lastUpdated
        )
    }

    /**
     * Runs after the conditions are merged, so the start and end date entries that drive
     * highlightConditionRange are already in the list.
     */
    private fun Observable<List<TimelinePresentation>>.highlight(): Observable<List<TimelinePresentation>> =
        map { it.highlightConditionRange() }

    companion object {
        /**
         * Page size for both the initial load and every later paginate call.
         */
        internal const val TIMELINE_LIMIT = 10
        /**
         * Inclusive upper bound, in whole months, on a sick leave's age for an appointment
         * suggestion to be offered.
         */
        const val MIN_NUMBER_OF_MONTH_FOR_SUGGESTION = 3
    }

    private fun PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>.notifyPagination() {
        // Forwarded on every emitted page, so the next paginate call works from the current
        // tokens.
        paginateTimelineUseCase.notifyPaginationUpdate(tokens)
    }

    /**
     * Turns the list of Either results into the plain item list that createPresentations expects.
     */
    private fun PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>.itemsOf() = items.sequence()

    private fun List<TimelineItem>.createPresentations() =
        createTimelinePresentationUseCase.createTimelinePresentation(this)

    private fun List<TimelinePresentation>.addMonthHeaders(needAdding: Boolean) =
        if (needAdding) addMonthHeadersUseCase.execute(this.asSequence()) else this

    private fun List<TimelinePresentation>.addTimeHeaders(needAdding: Boolean) =
        if (needAdding) addPositionInTimeHeadersUseCase.execute(this.asSequence()) else this

    /**
     * An empty list gets exactly one entry. For the ALL filter this is the configured start teaser
     * when there is one; otherwise, and for every other filter, it is an empty-state entry whose
     * text depends on the insurance type.
     */
    private fun List<TimelinePresentation>.ensureEmptyEntry(filter: TimelineFilter) =
        if (isEmpty()) {
            toMutableList().apply {
                add(
                    when (filter) {
                        TimelineFilter.ALL -> EgaModule.getInstance().config.provideStartTeaser()
                        else -> null
                    } ?: TimelinePresentation.empty(
                        textRes = getInsuranceAlternative(
                            R.string.ega_empty_entry_message_PKV,
                            R.string.ega_empty_entry_message_GKV
                        ),
                        filter = filter
                    )
                )
            }
        } else this

    /**
     * Zips a condition refresh with the suggestion load; a failed suggestion load becomes an empty
     * Suggestion, so the conditions still come through. The entries are sorted with the newest
     * sortDate first.
     */
    private fun fetchConditions(): Observable<List<TimelinePresentation>> =
        conditionInteractor.refresh().toObservable()
            .zipWith(
                suggestionInteractor.load().toObservable()
                    .onErrorReturnItem(Suggestion(emptyList())),
                BiFunction { conditions, suggestions ->
                    conditions.sequence().flatMap { condition ->
                        when {
                            // Only sick-leave conditions contribute entries, and only when the
                            // disability condition feature is on; all other conditions produce
                            // nothing.
                            condition is ConditionSickLeave && EgaFeatureConfigProvider.checkIfActivated(
                                EgaFeature.DISABILITY_CONDITION
                            ) -> {
                                condition.sickLeavePresentations(suggestions)
                            }
                            else -> {
                                emptyList()
                            }
                        }
                    }.sortedByDescending { it.sortDate }
                }
            )

    /**
     * fetchConditions is subscribed once per withConditions call, and its errors become an empty
     * list. Condition entries are merged only for the ALL filter, where everything is re-sorted
     * with TimelineComparator; other filters discard them. APPOINTMENT always drops prevention
     * entries, and the other filters drop them only when checkup recommendations are off.
     */
    private fun Observable<List<TimelinePresentation>>.withConditions(timelineFilter: TimelineFilter): Observable<List<TimelinePresentation>> =
        withLatestFrom(
            fetchConditions().onErrorReturnItem(emptyList()),
            BiFunction { timelinePresentationList: List<TimelinePresentation>, fetchedConditions: List<TimelinePresentation> ->
                if (timelineFilter == TimelineFilter.ALL) {
                    (timelinePresentationList + fetchedConditions).sortedWith(TimelineComparator())
                } else {
                    when (timelineFilter) {
                        TimelineFilter.APPOINTMENT -> timelinePresentationList.filterNot { it is TimelinePresentation.PreventionPresentation }
                        else -> timelinePresentationList
                    }.filterNot {
                        it is TimelinePresentation.PreventionPresentation && !EgaFeatureConfigProvider.checkIfActivated(
                            EgaFeature.CHECKUP_RECOMMENDATIONS
                        )
                    }
                }
            }
        )

    /**
     * Forward paging puts the status entry at index 1, right after the first entry, and backward
     * paging appends it. Index 1 is always valid here, because ensureEmptyEntry has already made
     * the list non-empty.
     */
    private fun List<TimelinePresentation>.withPaginationStatusEntry(pageForward: Boolean) =
        toMutableList().also {
            if (pageForward) {
                it.add(1, TimelinePresentation.PaginationStatusPresentation)
            } else {
                it.add(TimelinePresentation.PaginationStatusPresentation)
            }
        }

    /**
     * Always returns the start and end entries, with an appointment suggestion between them when
     * the sick leave qualifies.
     */
    private fun ConditionSickLeave.sickLeavePresentations(suggestion: Suggestion): List<TimelinePresentation> {
        val startDate = this.onsetPeriod?.start?.toLocalDate()
        // MONTHS.between counts whole months, so a start three months and twenty days ago gives 3
        // and still qualifies, while four full months gives 4. A missing start date counts as 0.
        val startDateMonthsDiff = startDate?.let {
            ChronoUnit.MONTHS.between(
                it,
                LocalDate.now()
            )
        } ?: 0L

        // True when a suggestion has already been processed for this sick leave's start day.
        val containsSuggestionDate: Boolean =
            suggestion.processedStartDates.containsDate(this.onsetPeriod?.start)

        // A suggestion needs three things: the start lies within the threshold and not in the
        // future, no processed suggestion matches its start day, and the suggestion feature is on.
        if (startDateMonthsDiff.isWithinThreeMonths(startDate) && containsSuggestionDate.not() &&
            EgaFeatureConfigProvider.checkIfActivated(EgaFeature.DISABILITY_CONDITION_APPOINTMENT_SUGGESTION)
        ) {
            return listOf(
                TimelinePresentation.ConditionStartDate(this),
                TimelinePresentation.AppointmentSuggestion(this),
                TimelinePresentation.ConditionEndDate(this)
            )
        }

        return listOf(
            TimelinePresentation.ConditionStartDate(this),
            TimelinePresentation.ConditionEndDate(this)

        )
    }

    /**
     * A null date passes the future check, and its difference was already set to 0, so an undated
     * sick leave counts as recent.
     */
    private fun Long.isWithinThreeMonths(date: LocalDate?) =
        (date == null || date.isAfter(LocalDate.now()).not()) && this <= MIN_NUMBER_OF_MONTH_FOR_SUGGESTION

    /**
     * Compares only the year, month and day fields, so the time and zone are ignored. A null
     * compare never matches, because a null field is never equal to an Int.
     */
    private fun List<ZonedDateTime>.containsDate(compare: ZonedDateTime?): Boolean {
        return any {
            compare?.year == it.year && compare?.month == it.month && compare?.dayOfMonth == it.dayOfMonth
        }
    }

    // Highlights every entry that lies between a condition's end date and its start date.
    private fun List<TimelinePresentation>.highlightConditionRange(): List<TimelinePresentation> {
        // The elements themselves are changed in place through their highlighted field; only the
        // list holding them is new.
        val list = ArrayList<TimelinePresentation>(this.size)
        // Works as a nesting depth. In a newest-first list, an end date comes before its start
        // date: the end raises the count and the start lowers it. For example, with [End A, X,
        // Start A, Y], X is highlighted and Y is not. Overlapping conditions nest the same way.
        var numberOfSameConditionEntriesToHighlight = 0
        for (element in this) {
            when (element) {
                is TimelinePresentation.ConditionStartDate -> {
                    numberOfSameConditionEntriesToHighlight--
                    element.highlighted = true
                }
                is TimelinePresentation.ConditionEndDate -> {
                    numberOfSameConditionEntriesToHighlight++
                    element.highlighted = true
                }
                else -> element.highlighted = numberOfSameConditionEntriesToHighlight > 0
            }
            list.add(element)
        }
        return list
    }

    /**
     * A Left is thrown, so the whole connectList stream ends with onError instead of emitting a
     * partial page.
     */
    private fun Either<EgaError, PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>>.unwrapPaginatedList(): PaginatedList<Either<EgaError, TimelineItem>, PaginationToken> =
        when (this) {
            is Either.Left -> throw value.asException()
            is Either.Right -> value
        }

    private fun List<TimelinePresentation>.addHuiHeader(
        addHeader: Boolean,
        timelineFilter: TimelineFilter
    ): List<TimelinePresentation> {
        // The header is added only when asked for and only when no pagination status entry is
        // present, so lists emitted while a page is loading never get it.
        return if (addHeader &&
            none { it is TimelinePresentation.PaginationStatusPresentation }
        ) {
            val mutableList = toMutableList()
            mutableList.add(0, TimelinePresentation.HuiHeaderPresentation(timelineFilter))
            mutableList.toList()
        } else {
            this
        }
    }
}
