package com.ibm.health.ega.ui.medicalId.entryflow.summary

import com.ibm.ega.medicalid.models.item.EmergencyContact

/**
 * Clicks on the emergency contact rows of the medical ID summary.
 */
interface EmergencyContactListView {
    fun onClickItem(position: Int)
    fun onDeleteItem(emergencyContact: EmergencyContact)
}
