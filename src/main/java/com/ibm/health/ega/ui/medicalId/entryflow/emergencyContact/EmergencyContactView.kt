package com.ibm.health.ega.ui.medicalId.entryflow.emergencyContact

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheet

/**
 * The form of one emergency contact of the medical ID; the fields are read and written as text.
 */
interface EmergencyContactView : BaseEvents {
    fun getFamilyName(): String
    fun setFamilyName(value: String)
    fun getGivenName(): String
    fun setGivenName(value: String)
    fun getPhoneNumber1(): String
    fun setPhoneNumber1(value: String)
    fun getPhoneNumber2(): String
    fun setPhoneNumber2(value: String)
    fun getRelationship(): String
    fun setRelationship(value: String)
    fun getSalutation(): String
    fun setSalutation(value: String)
    fun getTitle(): String
    fun setTitle(value: String)

    fun setBottomBarState(state: BottomSheet.BottomBarState)
    fun setTitleForEditEmergencyContact()
    fun setTitleForNewEmergencyContact()
    fun navigateToBack()
}
