/*
 * Declares the screen contract that the dental encounter presenter drives. It has a setter for
 * each detail field, a string lookup, closing, and opening the costs view, and inherits dialog,
 * loading, bottom-sheet and tag behaviour.
 */
package com.ibm.health.ega.ui.encounter.dental

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

interface EncounterDentalDetailView :
    BaseEvents,
    BottomSheetActivity,
    DialogView,
    LoadingView,
    MedicalCaseTagsView {

    /**
     * The presenter passes the details' sourceIsUpArrow as isUploadedData.
     */
    fun setDetailViewHeaderInfo(title: String, subtitle: String?, sourceResId: Int, isUploadedData: Boolean)

    fun setTypeOfService(value: String)

    fun setCosts(value: String?)

    fun setAdmissionDate(value: String)

    /**
     * A null result makes the presenter use an empty or default text.
     */
    fun getString(resId: Int): String?

    fun setTreatmentList(value: String)

    fun setPractitioner(value: String)

    fun close()

    fun displayCosts(monthValue: Int?, quarterValue: Int, yearValue: Int)
}
