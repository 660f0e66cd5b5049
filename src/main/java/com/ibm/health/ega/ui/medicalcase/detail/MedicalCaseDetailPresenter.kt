/*
 * Loads one medical case through the use case and pushes its header (title, entry count label,
 * date range label, note) and its date-sorted entries to the bound view. afterBind starts the
 * first load through onRefresh, which takes the case id from the view whenever one is bound, so
 * later delete and remove calls use that id too. Deleting and removing entries go through the use
 * case. A successful removal calls onRefresh to reload the whole case, and a successful delete
 * closes the view.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase
import com.ibm.health.ega.ui.medicalcase.util.sortListByDate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toDayMonthYearDate
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

class MedicalCaseDetailPresenter(private var medicalCaseId: String,
                                 private val medicalCaseUseCase: MedicalCaseUseCase,
                                 private val schedulerProvider: SchedulerProvider) :
        BasePresenter<MedicalCaseDetailView>() {

    /**
     * Created once and handed to wrapWithDelayedLoading on every refresh, so all loads of this
     * presenter share the same subject.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()

    override fun afterBind(view: MedicalCaseDetailView) {
        onRefresh()
    }

    fun onRefresh() {
        view?.let {
            // The view's id replaces the constructor id, and deleteMedicalCase and onRemoveClicked
            // read the replaced value afterwards.
            medicalCaseId = it.getMedicalCaseId()
        }
        // toSingle sends a lookup that finds no case to onError instead of completing without a
        // value, and disposeOnUnbind ties the subscription to the view binding.
        disposeOnUnbind(
                medicalCaseUseCase.get(medicalCaseId).toSingle()
                        .wrapWithDelayedLoading(loadingSubject, schedulerProvider, true)
                        .applySchedulers(schedulerProvider)
                        .toggleLoading { view?.setLoading(it) }
                        .subscribeBy(
                                onError = { view?.onError(it) },
                                onSuccess = { medicalCase ->
                                    showMedicalCase(medicalCase)
                                }
                        )
        )
    }

    private fun showMedicalCase(medicalCase: MedicalCase) {
        showHeader(medicalCase)
        // When the entry list is null, neither the entries nor the empty state are touched, while
        // the header is still set.
        medicalCase.medicalCaseEntries?.let { displayEntries(it) }
    }


    private fun displayEntries(entries: List<MedicalCaseEntry>?) {
        // An empty list shows the empty state; any other list hides it before the rows are sent.
        if (entries.isNullOrEmpty()) {
            view?.toggleEmptyState(true)
        } else {
            view?.toggleEmptyState(false)
            // The flag passed here is the opposite of the one buildDateRangeLabel uses, so rows
            // and the header range can be ordered differently.
            view?.displayMedicalEntries(entries.sortListByDate(false).map { it.toPresentation() })
        }
    }

    /**
     * Missing text fields become empty strings, but a null objectType makes requireNotNull throw
     * IllegalArgumentException, because onItemClicked and onRemoveClicked need the type.
     */
    private fun MedicalCaseEntry.toPresentation(): MedicalCaseEntriesPresentation.MedicalCaseEntry {
        return MedicalCaseEntriesPresentation.MedicalCaseEntry(
                entryId = entryId.orEmpty(),
                objectId = objectId.orEmpty(),
                objectType = requireNotNull(objectType) { "Object type is null!" },
                title = title.orEmpty(),
                subtitle = subtitle.orEmpty(),
                date = meta?.sortDate?.toDayMonthYearDate().orEmpty()
        )
    }

    private fun showHeader(medicalCase: MedicalCase) {
        view?.setDetailViewHeaderInfo(
                title = medicalCase.name,
                count = buildEntryCountLabel(medicalCase),
                dates = buildDateRangeLabel(medicalCase),
                isUploadedData = null
        )
        view?.setNoteValue(medicalCase.note)
    }

    /**
     * A null or empty list and a single entry with no sort date all give the empty-state label,
     * the null cases through the elvis at the end. One dated entry gives its date alone. Three
     * entries give the first and last dates after sorting, joined by " - ", with an empty string
     * for a side whose date is missing.
     */
    private fun buildDateRangeLabel(medicalCase: MedicalCase): String {
        return when {
            medicalCase.medicalCaseEntries == null -> null
            medicalCase.medicalCaseEntries?.isEmpty() == true -> "${view?.getString(R.string.ega_cases_empty_state_label)}"
            medicalCase.medicalCaseEntries?.size == 1 -> medicalCase.medicalCaseEntries?.first()?.meta?.sortDate?.toDayMonthYearDate()
            else -> {
                val sortedEntries = medicalCase.medicalCaseEntries?.sortListByDate(true)
                val firstdate = sortedEntries?.first()?.meta?.sortDate?.toDayMonthYearDate().orEmpty()
                val lastDate = sortedEntries?.last()?.meta?.sortDate?.toDayMonthYearDate().orEmpty()
                "$firstdate - $lastDate"
            }
        } ?: "${view?.getString(R.string.ega_cases_empty_state_label)}"
    }

    /**
     * A null list and an empty list both return null. One entry gives "1 " plus the singular
     * string, and 4 entries give "4 " plus the plural string.
     */
    private fun buildEntryCountLabel(medicalCase: MedicalCase): String? {
        return medicalCase.medicalCaseEntries?.run {
            when (size) {
                0 -> null
                1 -> "1 ${view?.getString(R.string.ega_cases_list_picker_sg)}"
                else -> "$size ${view?.getString(R.string.ega_cases_list_picker)}"
            }
        }
    }

    /**
     * Returns null when no view is bound. The delete runs only from the dialog's positive action.
     */
    fun onDeleteAction(): Unit? = view?.showDialog(EgaDialog.Delete(
            titleRes = R.string.ega_cases_delete_alert_titel,
            messageRes = R.string.ega_cases_delete_alert_text,
            positiveAction = {
                deleteMedicalCase()
            }))

    fun onEditAction() {
        view?.showMedicalCaseEditSheet()
    }

    /**
     * Uses the current medicalCaseId and toggles the view's loading state around the call.
     */
    private fun deleteMedicalCase(): Disposable {
        return medicalCaseUseCase.delete(medicalCaseId)
                .applySchedulers(schedulerProvider)
                .toggleLoading { view?.setLoading(it) }
                .subscribeBy(
                        onError = { view?.onError(it) },
                        onSuccess = {
                            view?.close()
                        }
                )
    }

    /**
     * Routes by entry type to the matching detail screen using objectId. Types not listed fall to
     * Unit, and run { } discards the value of the when expression.
     */
    fun onItemClicked(entry: MedicalCaseEntriesPresentation.MedicalCaseEntry) {
        when (entry.objectType) {
            ObjectType.AMBULANT_ENCOUNTER -> view?.openEncounterAmbulantDetail(entry.objectId)
            ObjectType.APPOINTMENT -> view?.openAppointmentDetail(entry.objectId)
            ObjectType.DISABILITY -> view?.openDisabilityDetail(entry.objectId)
            ObjectType.DOCUMENT -> view?.openDocumentDetail(entry.objectId)
            ObjectType.HOSPITAL_ENCOUNTER -> view?.openHospitalDetail(entry.objectId)
            ObjectType.MEDICATION_DISPENSE -> view?.openMedicationDispenseDetail(entry.objectId)
            ObjectType.MEDICATION_PLAN -> view?.openMedicationPlanDetail(entry.objectId)
            ObjectType.DENTAL_ENCOUNTER -> view?.openEncounterDentalDetail(entry.objectId)
            else -> Unit
        }.run { }
    }

    fun onItemMenuOpened(item: MedicalCaseEntriesPresentation) {
    }

    /**
     * Fetches the case again so removeEntry gets the current model, then calls onRefresh on
     * success to redraw the header and rows. No loading state is shown here.
     */
    fun onRemoveClicked(entry: MedicalCaseEntriesPresentation.MedicalCaseEntry) {
        disposeOnUnbind(
                medicalCaseUseCase.get(medicalCaseId)
                        .flatMapSingle { medicalCase -> medicalCaseUseCase.removeEntry(medicalCase, entry.objectId, entry.objectType) }
                        .applySchedulers(schedulerProvider)
                        .subscribeBy(
                                onError = { view?.onError(it) },
                                onSuccess = {
                                    onRefresh()
                                }
                        )
        )
    }
}
