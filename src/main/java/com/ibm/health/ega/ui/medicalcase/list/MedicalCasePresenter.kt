/*
 * Turns the medical case list screen's user actions into view calls, and loads, deletes and labels
 * cases through the use case. afterBind subscribes the view to two subjects: loadingSubject, which
 * the list load feeds to drive the loading indicator, and itemMenuSubject, which hands opened
 * swipe menus back to the view. A PublishSubject gives nothing to later subscribers, so afterBind
 * must run before onRefresh or loading changes are lost. Each subscription goes through
 * disposeOnUnbind, and each view call uses view?, so results that arrive with no view bound are
 * dropped.
 */
package com.ibm.health.ega.ui.medicalcase.list

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalcase.edit.MedicalCaseEditBottomSheet
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseEntryComparator
import com.ibm.health.ega.ui.medicalcase.util.sortListByDate
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toDayMonthYearDate

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

/**
 * Presenter for the medical case feature
 */
class MedicalCasePresenter(private val useCase: MedicalCaseUseCase,
                           private val insuranceChecker: InsuranceChecker,
                           private val schedulers: SchedulerProvider) : BasePresenter<MedicalCaseView>(), InsuranceChecker by insuranceChecker {

    companion object {
        val MEDICAL_CASE_ENTRY_COMPARATOR: MedicalCaseEntryComparator =
                MedicalCaseEntryComparator()
    }

    /**
     * Carries loading states from wrapWithDelayedLoading in loadMedicalCases; handleLoading
     * forwards them to the view's setLoading.
     */
    private val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Carries each item whose swipe menu was opened; observeItemMenu sends it back to the view
     * with a close-menu payload.
     */
    private val itemMenuSubject: PublishSubject<MedicalCasePresentation> = PublishSubject.create()

    /**
     * Both subject subscriptions are made here and disposed on unbind; they must exist before any
     * load or menu event is emitted, because the subjects do not replay.
     */
    override fun afterBind(view: MedicalCaseView) {
        handleLoading()
        observeItemMenu()
    }

    fun onRefresh() {
        loadMedicalCases()
    }

    /**
     * Passing null opens the edit sheet with no case id, while onEditItemClicked passes the chosen
     * case's identifier.
     */
    fun onActionCardClicked() {
        view?.showBottomSheet(MedicalCaseEditBottomSheet.createInstance(null))
    }

    /**
     * The case is deleted only through the dialog's positive action, so dismissing the dialog in
     * any other way leaves the case in place.
     */
    fun onDeleteItemClicked(medicalCase: MedicalCasePresentation.MedicalCase) {
        view?.showDialog(EgaDialog.Delete(
                titleRes = R.string.ega_cases_delete_alert_titel,
                messageRes = R.string.ega_cases_delete_alert_text,
                positiveAction = { deleteMedicalCase(medicalCase) }
        ))
    }

    fun onEditItemClicked(medicalCase: MedicalCasePresentation.MedicalCase) {
        view?.showBottomSheet(MedicalCaseEditBottomSheet.createInstance(medicalCase.identifier))
    }

    fun onItemClicked(medicalCase: MedicalCasePresentation.MedicalCase) {
        view?.openDetailMedicalCase(medicalCase.identifier)
    }

    fun onItemMenuOpened(item: MedicalCasePresentation) {
        itemMenuSubject.onNext(item)
    }

    private fun handleLoading() {
        loadingSubject
                .applySchedulers(schedulers)
                .subscribeBy(
                        onError = Lumber::e,
                        onNext = { view?.setLoading(it) }
                )
                .disposeOnUnbind()
    }

    private fun observeItemMenu() {
        // distinctUntilChanged drops an item equal to the one just before it, so opening the same
        // item's menu twice in a row reaches the view only once.
        itemMenuSubject.distinctUntilChanged()
                .compose(Transformers.stopGap())
                .subscribeOn(schedulers.compute)
                .observeOn(schedulers.main)
                .subscribeBy(
                        onError = Lumber::e,
                        onNext = {
                            view?.displayMedicalCase(it, TimelinePayloadType.CloseSwipeMenu)
                        }
                )
                .disposeOnUnbind()
    }

    /**
     * On success the stage view is turned on and the whole list is passed to the view. On failure
     * the error is reported, the stage view is turned off and the list shows a single error item
     * whose action calls view.refresh to retry.
     */
    private fun loadMedicalCases() {
        useCase.list()
                .map { it.toPresentations() }
                .wrapWithDelayedLoading(loadingSubject, schedulers
                )
                .applySchedulers(schedulers)
                .subscribeBy(
                        onError = {
                            view?.onError(it)
                            view?.toggleStageView(false)
                            view?.displayMedicalCases(listOf(MedicalCasePresentation.ErrorPresentation { view?.refresh() }))
                        },
                        onSuccess = {
                            view?.toggleStageView(true)
                            view?.displayMedicalCases(it)
                        }
                )
                .disposeOnUnbind()
    }

    /**
     * The view removes the case only after the use case reports success; on failure the list stays
     * as it is and only the error is shown.
     */
    private fun deleteMedicalCase(medicalCase: MedicalCasePresentation.MedicalCase) {
        useCase.delete(medicalCase.identifier)
                .applySchedulers(schedulers)
                .subscribeBy(
                        onError = { view?.onError(it) },
                        onSuccess = {
                            view?.removeMedicalCase(medicalCase)
                        }
                )
                .disposeOnUnbind()
    }

    /**
     * A case without a name gets an empty title instead of null.
     */
    private fun MedicalCase.toPresentation(): MedicalCasePresentation {
        return MedicalCasePresentation.MedicalCase(
                identifier = this.identifier,
                title = this.name ?: "",
                subtitle = getDateRangeLabel(this),
                count = getEntryCountLabel(this)
        )
    }

    private fun List<MedicalCase>.toPresentations(): List<MedicalCasePresentation> {
        return map { medicalCase -> medicalCase.toPresentation() }
    }

    /**
     * Converts a [MedicalCase.getMedicalCaseEntries] to String, in the format "1 objects"
     *
     * @param medicalCase that is converted
     * @return String in the format of "1 objects"
     */
    private fun getEntryCountLabel(medicalCase: MedicalCase): String {
        // This is zero when the entry list is null. A zero count is not 1, so it takes the plural
        // branch. Only exactly one entry uses the singular string.
        val count = medicalCase.medicalCaseEntries?.size ?: 0
        return if (count == 1) {
            "${count} ${view?.getString(R.string.ega_cases_list_picker_sg)}"
        } else {
            "${count} ${view?.getString(R.string.ega_cases_list_picker)}"
        }
    }

    /**
     * Calculates dates from all related [MedicalCase.getMedicalCaseEntries] as String
     * in the format of "22.02.2022 - 01.03.2022"
     *
     * @param medicalCase that is converted
     * @return calculates [MedicalCase] dateInterval in the format of "22.02.2022 - 01.03.2022"
     */
    private fun getDateRangeLabel(medicalCase: MedicalCase): String {
        // A null or empty entry list yields the empty-state label. With one entry, a missing meta
        // or sort date makes the let result null, so the elvis below also falls back to the
        // empty-state label. Two or more entries give a "first - last" range.
        return medicalCase.medicalCaseEntries?.let { medicalCaseEntries ->
            when {
                medicalCaseEntries.isEmpty() -> view?.getString(R.string.ega_cases_empty_state_label).toString()
                medicalCaseEntries.size == 1 -> medicalCaseEntries.first().meta?.sortDate?.toDayMonthYearDate()
                else -> {
                    // The label's two ends come from the first and last entries after sorting.
                    // Entries without meta or a sort date leave their end empty.
                    val sortedList: List<MedicalCaseEntry> = medicalCaseEntries.sortListByDate(true)
                    val itFirst = sortedList.first().meta?.sortDate?.toDayMonthYearDate().orEmpty()
                    val itLast = sortedList.last().meta?.sortDate?.toDayMonthYearDate().orEmpty()
                    "$itFirst - $itLast"
                }
            }
        } ?: view?.getString(R.string.ega_cases_empty_state_label).toString()
    }
}
