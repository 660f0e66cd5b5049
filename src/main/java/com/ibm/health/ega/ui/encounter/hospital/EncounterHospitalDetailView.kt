/*
 * Declares what the hospital encounter detail presenter can do to its screen: fill each field,
 * toggle the address headline, close, and resolve string resources. These sit on top of the
 * inherited dialog, loading, bottom sheet and medical case tag contracts.
 */
package com.ibm.health.ega.ui.encounter.hospital

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

interface EncounterHospitalDetailView :
    BaseEvents, BottomSheetActivity, DialogView, LoadingView,
    DialogListener, MedicalCaseTagsView {
    fun hideAddressHeadline()
    fun showAddressHeadline()
    /**
     * isUploadedData receives the model's sourceIsUpArrow flag from the presenter.
     */
    fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String?,
        sourceResId: Int,
        isUploadedData: Boolean
    )

    fun close()
    fun getString(stringRes: Int): String
    fun setOrganization(value: String?)
    fun setTotalCosts(value: String?)
    fun setPatientNumber(value: String?)
    fun setOtherDepartment(value: String?)
    fun setDismissingDepartment(value: String?)
    fun setType(value: String?)
    fun setClaim(value: String?)
    fun setAdmitSource(value: Int?)
    fun setProcedure(value: String?)
    fun setPeriod(value: String?)
    /**
     * title is an Int and receives the first element of the model's address pair.
     */
    fun setAddress(title: Int, value: String?)
    fun setPrincipleDiagnoses(value: String?)
    fun setSecondaryDiagnoses(value: String?)
}
