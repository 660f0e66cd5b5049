/*
 * Lets the user choose which medical cases one record is linked to, then applies the changes.
 * After a view is bound, it loads all cases together with the cases already holding the record. It
 * shows each case with a linked flag and an entry count. onNext compares the view's selection with
 * the linked ids saved at load time, removes the record from deselected cases, adds it to newly
 * selected ones, and then closes the sheet.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow.link

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith

class MedicalCaseLinkPresenter(
    private val useCase: MedicalCaseUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<MedicalCaseLinkView>() {
    // Ids of the medical cases the entry was linked to when the list was loaded
    private var allMedicalCaseIds: List<String> = listOf()
    /**
     * Set by onNext: selected ids that were not linked at load time, so these cases will receive
     * the entry.
     */
    private var selectedToLink: List<String> = listOf()
    /**
     * Set by onNext: ids that were linked at load time but are no longer selected, so the entry
     * will be removed from these cases.
     */
    private var selectedToUnlink: List<String> = listOf()

    private fun loadMedicalCases(view: MedicalCaseLinkView) {
        with(view) {
            // Both lookups must succeed before anything is shown; an error from either one hides
            // the loader and is passed to the view.
            useCase.list()
                .zipWith(useCase.getMedicalCasesForObject(medicalCaseEntryLink.objectId, medicalCaseEntryLink.objectType))
                .map { (allMedicalCases, linkedMedicalCases) ->
                    allMedicalCaseIds = linkedMedicalCases.map { it.identifier }
                    createPresentations(allMedicalCases, linkedMedicalCases)
                }
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        hideLoading()
                        onError(it)
                    },
                    onSuccess = {
                        hideLoading()
                        toggleViewState(it.isEmpty())
                        if (it.isNotEmpty()) {
                            // The list is filled only when there is at least one case; otherwise
                            // toggleViewState switches to the empty state.
                            displayList(it)
                        }
                    }
                )
                .disposeOnUnbind()
        }
    }

    fun onNext() {
        view?.apply {
            val selectedIds = selectedMedicalCaseIds
            // Example: linked at load [a, b] and selected [b, c] gives link [c] and unlink [a];
            // unchanged ids cause no calls.
            selectedToLink = selectedIds - allMedicalCaseIds
            selectedToUnlink = allMedicalCaseIds - selectedIds

            val entry = toMedicalCaseEntry(medicalCaseEntryLink)

            // Removals complete before any addition starts; the first failure stops the chain and
            // goes to onError, and the sheet is dismissed only after both steps finish.
            removeEntryFromCases(selectedToUnlink, entry)
                .andThen(addEntryToCases(selectedToLink, entry))
                .applySchedulers(schedulerProvider)
                .doOnSubscribe {
                    // Loading stays visible from subscription until either completion or error.
                    setLoading(true)
                }
                .doOnTerminate {
                    setLoading(false)
                }
                .subscribeBy(
                    onError = { onError(it) },
                    onComplete = { dismissBottomSheet() }
                )
                .disposeOnUnbind()
        }
    }

    /**
     * Fetches each case by id, then removes the entry from it; with an empty id list it completes
     * at once without any calls, and the results are discarded.
     */
    private fun removeEntryFromCases(medicalCaseIds: List<String>, entry: MedicalCaseEntry): Completable {
        return Observable.fromIterable(medicalCaseIds)
            .flatMap { medicalCaseId ->
                useCase.get(medicalCaseId).toObservable()
            }
            .flatMapSingle { medicalCase ->
                val objectType = requireNotNull(entry.objectType) { "Object type is null!" }
                // A null object id is sent as an empty string.
                useCase.removeEntry(medicalCase, entry.objectId.orEmpty(), objectType)
            }
            .ignoreElements()
    }

    private fun addEntryToCases(medicalCaseIds: List<String>, entry: MedicalCaseEntry): Completable {
        return Observable.fromIterable(medicalCaseIds)
            .flatMap { medicalCaseId ->
                entry.meta?.let {
                    // Adds by case id without fetching the case first, passing the entry's meta
                    // separately.
                    useCase.addEntryToMedicalCase(medicalCaseId, it, entry).toObservable()
                }
            }
            .ignoreElements()
    }

    /**
     * Loading starts each time a view is bound.
     */
    override fun afterBind(view: MedicalCaseLinkView) =
        loadMedicalCases(view)

    private fun createPresentations(
        allMedicalCases: List<MedicalCase>,
        linkedMedicalCases: List<MedicalCase>
    ): List<MedicalCaseLinkPresentation> =
        allMedicalCases.map { medicalCase ->
            MedicalCaseLinkPresentation(
                medicalCase,
                describeEntryCount(medicalCase),
                linkedMedicalCases.map { it.identifier }.contains(medicalCase.identifier)
            )
        }

    private fun describeEntryCount(medicalCase: MedicalCase): String {
        val count = medicalCase.medicalCaseEntries?.size ?: 0
        // Only counts above one use the plural text, so 0 and 1 both take the singular resource;
        // for example, 3 gives "3 " followed by the plural string.
        val term = when {
            count > 1 -> view?.getString(R.string.ega_cases_list_picker)
            else -> view?.getString(R.string.ega_cases_list_picker_sg)
        }
        return "$count $term"
    }

    /**
     * The author comes from the link's meta, and the first constructor argument is left null.
     */
    private fun toMedicalCaseEntry(entryLink: MedicalCaseEntryLink) =
        MedicalCaseEntry(
            null,
            objectId = entryLink.objectId,
            objectType = entryLink.objectType,
            objectAuthor = entryLink.meta.author,
            title = entryLink.title,
            subtitle = entryLink.subtitle,
            meta = entryLink.meta
        )

}
