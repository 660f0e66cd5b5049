/*
 * Defines what the ambulant encounter presenter calls on its screen: header and field setters that
 * accept null, navigation to diagnoses and costs, string lookup and closing, plus the inherited
 * loading, dialog, tag and bottom sheet capabilities.
 */
package com.ibm.health.ega.ui.encounter.ambulant

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

internal interface EncounterAmbulantView : BaseEvents, LoadingView, DialogView, MedicalCaseTagsView,
    BottomSheetActivity {

    fun displayDiagnoses(quarter: Int, year: Int)
    fun displayCosts(quarter: Int, year: Int)
    fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        sourceRes: Int,
        isCloudIcon: Boolean
    )

    fun setTypeOfService(typeOfService: String?)
    fun setAdmissionDate(admissionDate: String?)
    fun setFreeOrderPositions(freeOrderPositions: String?)
    fun setPractitioner(practitioner: String?)
    /**
     * Receives the formatted billable period, or null when there is no diagnoses information.
     */
    fun setDiagnoses(duration: String?)
    fun setCosts(duration: String?)
    fun getString(resId: Int): String
    fun close()
}
