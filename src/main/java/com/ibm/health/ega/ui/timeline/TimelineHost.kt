/*
 * Declares callbacks, on top of DialogView, that open a questionnaire at a given progress or a
 * detail screen for a timeline entry; the method chosen picks the screen and the string argument
 * names the item.
 */
package com.ibm.health.ega.ui.timeline

import com.ibm.health.ui.dialog.DialogView

internal interface TimelineHost : DialogView {
    fun openQuestionnaire(progress: Float)

    fun openDocumentDetail(itemId: String)
    fun openMedicationDetail(itemId: String)
    fun openImportedMedicationDetail(itemId: String)
    fun openImmunizationDetail(itemId: String)
    fun openCheckupDetail(itemId: String)
    fun openAppointmentDetail(itemId: String)
    fun openMedicalCase(itemID: String)

    fun openKvConnectWrapperDetail(itemId: String)

    fun openEncounterAmbulantDetail(itemId: String)
    fun openHospitalDetail(itemId: String)
    fun openEncounterDentalDetail(itemId: String)
}
