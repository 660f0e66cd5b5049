/*
 * Declares what a medical ID summary screen must offer: text properties that receive each field of
 * the record, a call to fill the document list, a choice of header for creating or editing, and
 * calls for the bottom bar, the emergency contact list, the loading indicator and navigation to
 * the contact and blood type screens.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.summary

import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.bottomsheet.BottomSheet

interface MedicalIdSummaryView : BaseEvents {
    var name: String
    var bloodType: String
    var allergies: String
    var chronicDiseases: String
    var remarks: String
    var additionalInfo: String
    var header: String
    fun initDocumentsList(documents: List<HuiAttachment.Attachment>)

    fun setHeaderForCreateNewMedicalId()
    fun setHeaderForEditMedicalId()
    fun setBottomBarState(state: BottomSheet.BottomBarState)
    /**
     * Callers that leave out the argument ask for a refresh by default.
     */
    fun dismissBottomSheet(refreshRequested: Boolean = true)
    fun toggleVisibilityAddEmergencyContactButton(visible: Boolean)
    fun toggleFabLoading(visible: Boolean)
    fun displayEmergencyContactList(emergencyContacts: List<EmergencyContact>)
    fun navigateToEmergencyContact()
    fun navigateToBloodTypePicker()
}
