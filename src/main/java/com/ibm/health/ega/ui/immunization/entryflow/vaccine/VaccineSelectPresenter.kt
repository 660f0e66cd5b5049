/*
 * Drives the vaccine selection step of an immunization entry flow. On bind it loads or creates the
 * stored vaccine-code entity, then lists vaccines from the source, filters them and shows them.
 * After that it reads the stored immunization data to preselect a row. Choosing a row writes the
 * vaccine code into the data store and navigates on. Leaving the flow clears both stores. Store
 * and source work is subscribed on the io scheduler and observed on main, and each subscription is
 * registered through addDisposable.
 */
package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import io.reactivex.rxkotlin.subscribeBy

class VaccineSelectPresenter(
    private val vaccineSource: Listable<VaccineCodePlain, EgaError>,
    private val filter: VaccineCodeFilter = VaccineCodeFilter.NOT_COMBINED,
    private val dataStore: EntityStore<ImmunizationDataEntity>,
    private val vaccineCodeStore: EntityStore<ImmunizationVaccineCodeEntity>,
    private val schedulers: SchedulerProvider
) : BasePresenter<VaccineSelectView>() {

    /**
     * The code is compared as a string with each vaccine's combined.coding.code when no stored
     * vaccine codes narrow the list.
     */
    enum class VaccineCodeFilter(val code: String) {
        COMBINED("true"),
        NOT_COMBINED("false")
    }

    /**
     * Represents a type of ListItem for the view
     */
    interface ListItem {
        val displayText: String
    }

    /**
     * Represents a concrete vaccine entry in a list.
     * [vaccine] defines other properties of immunization vaccine (e.g. coding, manufacturer, display_text, etc.)
     */
    class VaccineListItem(val vaccine: VaccineCodePlain) : ListItem {
        override val displayText: String
            get() = vaccine.displayText
    }

    /**
     * Represents the entry for a combined vaccine selection. (**IMPORTANT**: always at top in list)
     */
    class CombinedListItem : ListItem {
        override val displayText: String
            get() = "COMBINED"
    }

    /**
     * Any old selection is cleared before reloading. The steps run in order: load the vaccine-code
     * entity, then loadVaccines, then showListEntries.
     */
    override fun afterBind(view: VaccineSelectView) {
        // reset selection when view binds.
        view.selectedPosition = null
        view.showLoading()
        addDisposable(
            vaccineCodeStore.loadOrInitializeDefault(ImmunizationVaccineCodeEntity())
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribeBy(
                    onError = { e ->
                        Lumber.e(e)
                        view.hideLoading()
                        view.onError(e)
                    },
                    onSuccess = { entity -> loadVaccines(view, entity.vaccineCodes) }
                )
        )
    }

    /**
     * If vaccineCodes is null or empty, a vaccine is kept when its combined code equals
     * filter.code; otherwise it is kept when its vaccineCoding equals the coding of any stored
     * code, and the filter is ignored. Example: no stored codes with NOT_COMBINED keeps only
     * vaccines whose combined code is "false".
     */
    private fun loadVaccines(view: VaccineSelectView, vaccineCodes: List<ImmunizationVaccineCode>?) {
        addDisposable(
            vaccineSource
                .list()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribeBy(
                    onError = { e ->
                        Lumber.e(e)
                        view.hideLoading()
                        view.onError(e)
                    },
                    onSuccess = { vaccines ->
                        val items = vaccines
                            .sequence()
                            .filter { vaccine ->
                                if (vaccineCodes.isNullOrEmpty()) { vaccine.combined.coding.code == filter.code }
                                else vaccineCodes.any { it.coding == vaccine.vaccineCoding }
                            }

                            .map {
                                VaccineListItem(it)
                            }.toMutableList<ListItem>()
                            .apply {
                                // The combined entry goes to index 0, so every vaccine row shifts
                                // down by one. With three matching vaccines the list has four
                                // items and the first vaccine is at position 1.
                                if (filter == VaccineCodeFilter.NOT_COMBINED) {
                                    add(0, CombinedListItem())
                                }
                            }
                        view.listEntries = items
                        view.hideLoading()
                        showListEntries(items)
                    }
                )
        )
    }

    /**
     * Rows are matched by display text against the saved vaccineCode text, and the first match
     * wins. If nothing is stored or nothing matches, the selection stays null. Errors here are
     * only logged and the view is not told.
     */
    private fun showListEntries(items: List<ListItem>) {
        addDisposable(
            dataStore.load()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribeBy(
                    onError = { e -> Lumber.e(e) },
                    onComplete = {},
                    onSuccess = { immunizationDataEntity ->
                        val position =
                            items.indexOfFirst {
                                it is VaccineListItem && it.vaccine.displayText == immunizationDataEntity?.vaccineCode?.text
                            }
                        if (position > -1) {
                            // Only a found index (not -1) is applied, so a missing match leaves
                            // the reset from afterBind in place.
                            view?.selectedPosition = position
                        }
                    }
                )
        )
    }

    /**
     * The position is set on the view before anything is saved. A combined row only navigates and
     * writes nothing to the store.
     */
    fun listEntrySelected(listItem: ListItem, position: Int) {
        view?.selectedPosition = position
        if (listItem is VaccineListItem) {
            addDisposable(
                dataStore.loadOrInitializeDefault(ImmunizationDataEntity())
                    // updated with vaccine code
                    .flatMap {
                        // loadOrInitializeDefault first makes sure an entity exists, so update can
                        // copy it with the chosen vaccine code. On success, a blank
                        // localIdentifier leads to navigateToNext, and any other value leads to
                        // navigateToOptionals.
                        return@flatMap dataStore.update { dataEntity ->
                            dataEntity.copy(vaccineCode = listItem.vaccine.toImmunizationVaccineCode())
                        }
                    }
                    .observeOn(schedulers.main)
                    .subscribeOn(schedulers.io)
                    .subscribeBy(
                        onError = { error ->
                            Lumber.e(error)
                            view?.onError(error)
                        },
                        onSuccess = { if (it.localIdentifier.isBlank()) view?.navigateToNext() else view?.navigateToOptionals() }
                    )
            )
        } else if (listItem is CombinedListItem) {
            view?.navigateToCombinedList()
        }
    }

    fun onBack() {
        // This runs only when the view is bound and isModal is false. A null view gives null,
        // which is not false, so nothing is removed. Both stores are removed independently, and
        // failures are only logged.
        if (view?.isModal == false) {
            addDisposable(
                dataStore.remove()
                    .subscribeOn(schedulers.io)
                    .observeOn(schedulers.main)
                    .subscribeBy(onError = { e -> Lumber.e(e) })
            )
            addDisposable(
                vaccineCodeStore.remove()
                    .subscribeOn(schedulers.io)
                    .observeOn(schedulers.main)
                    .subscribeBy(onError = { e -> Lumber.e(e) })
            )
        }
    }

    /**
     * Unlike onBack, both stores are cleared without checking isModal or whether a view is bound.
     */
    fun onBottomSheetDismissed() {
            addDisposable(
                dataStore.remove()
                    .subscribeOn(schedulers.io)
                    .observeOn(schedulers.main)
                    .subscribeBy(onError = { e -> Lumber.e(e) })
            )
            addDisposable(
                vaccineCodeStore.remove()
                    .subscribeOn(schedulers.io)
                    .observeOn(schedulers.main)
                    .subscribeBy(onError = { e -> Lumber.e(e) })
            )

    }
}
