/*
 * Defines the contract the presenter drives: the bottom bar state, the medication display and
 * navigation to the date step. BottomSheetDelegate lets the implementation receive bottom-sheet
 * callbacks.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

interface MedicationScanResultDescriptionView :
    BaseEvents,
    BottomSheetDelegate {

    fun setBottomBarState(state: BottomSheet.BottomBarState)
    fun showMedication(medication: MedicationEntity)
    fun navigateToDatePicker()
}
