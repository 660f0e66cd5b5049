/*
 * Loads the medication entry being edited into the shared EntityStore and tells the view which
 * editor fits it. After bind, it fetches the item by the view's entry id, maps it to a
 * MedicationEntity in UPDATE state and hands that to store.loadOrInitialize. A DataService entry
 * opens the scan-based editor and any other entry opens the manual summary. Failures are reported
 * and close the sheet without a refresh. Dismissing the sheet removes the stored entity, and
 * errors from that are only logged.
 */
package com.ibm.health.ega.ui.medication.edit

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import io.reactivex.rxkotlin.subscribeBy

/**
 * The presenter that determines if a medication entry should be handled as a DataService editable entry or
 * as a editable manually added item.
 */
internal class MedicationEditPresenter(
    private val store: EntityStore<MedicationEntity>,
    private val mapper: EgaMedicationMapper,
    private val interactor: Interactor<String, MedicationItem, EgaError>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationEditView>() {
    /**
     * Clears the medication store.
     */
    private fun clearStore() = addDisposable(
        store.remove()
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = { Lumber.e(it) }
            )
    )

    /**
     * Clears the store when the bottom sheet is dismissed.
     */
    fun onBottomSheetDismissed() = clearStore()

    override fun afterBind(view: MedicationEditView) {
        // Store and interactor work is subscribed on the io scheduler and results arrive on main,
        // where the view may be touched. The disposable is registered so it is tracked with the
        // presenter's other subscriptions. Any failure in fetching or mapping reaches onError,
        // which reports it and closes the sheet with refreshRequested false.
        addDisposable(store.loadOrInitialize(
            interactor.get(view.entryId).toSingle()
                .map { medication ->
                    mapper.medicationItemToEntity(
                        medicationEntity = MedicationEntity(medicationState = MedicationState.UPDATE),
                        medication = medication,
                        unitPosition = mapUnitToCode(medication.quantity?.unit?.value)
                    )
                }
        )
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(
                onError = {
                    this.view?.onError(it)
                    this.view?.dismissBottomSheet(refreshRequested = false)
                },
                onSuccess = {
                    if (it.isFromDataService) {
                        // Entries that came from the DataService open the scan all-input editor.
                        view.showAbdaMedicationEdit()
                    } else {
                        // Every other entry is treated as manually added and opens its summary for
                        // editing.
                        view.showManuallyAddedMedicationEdit()
                    }
                }
            )
        )
    }

    /**
     * Maps the given unit string to its unit code, or `null` if the unit is not known.
     */
    private fun mapUnitToCode(unit: String?) = when (unit) {
        // The item's unit is compared with localized strings from the view and gives a list
        // position. For example, a unit equal to ega_medication_unit_value3 maps to 1, value0 maps
        // to 2, and an unmatched unit maps to null.
        view?.getString(R.string.ega_medication_unit_value2) -> 0
        view?.getString(R.string.ega_medication_unit_value3) -> 1
        view?.getString(R.string.ega_medication_unit_value0) -> 2
        else -> null
    }
}
