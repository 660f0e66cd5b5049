/*
 * Declares what a screen for the optional details of an immunization entry must provide: base
 * events, bottom-sheet, pagination and loading behaviour, navigation calls, floating action button
 * states and mutable fields for the entry's vaccine, date, doctor, type and charge.
 */
package com.ibm.health.ega.ui.immunization.entryflow.optionals

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.timeline.pagination.PaginationView
import com.ibm.health.ui.HuiFsOptionPicker
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.LoadingView

interface ImmunizationOptionalsView : BaseEvents, BottomSheetDelegate, PaginationView, LoadingView {

    var entryId: String?

    fun toggleFabLoading(visible: Boolean)

    fun setFabOk()

    fun setFabCancel()

    fun navigateToImmunizationTab()

    fun navigateToVaccineFragment()

    fun navigateToDatePicker()

    /**
     * Callers that leave out the argument ask for a refresh.
     */
    fun dismissBottomSheet(requestRefresh: Boolean = true)

    fun navigateBack()

    fun showConfirmation(text: String)

    var immunizationOptionalsItems: List<HuiFsOptionPicker.EgaFsOption>

    var header: String?

    var vaccine: String?

    var isInCreateMode :Boolean

    var immunizationDate: String?

    var doctor: String?

    var selectedImmunizationType: Int?

    var charge: String?
}
