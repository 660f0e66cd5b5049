/*
 * Models the rows a medical case's entries list can show: a real entry, an error row whose refresh
 * callback defaults to a no-op, or an empty placeholder.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import com.ibm.ega.medicalcase.models.ObjectType

sealed class MedicalCaseEntriesPresentation {
    data class MedicalCaseEntry(val entryId: String, val objectId: String, val objectType: ObjectType, val title: String, val subtitle: String, val date: String) : MedicalCaseEntriesPresentation()
    data class ErrorPresentation(val refreshAction: () -> Unit = {}) : MedicalCaseEntriesPresentation()
    object EmptyView : MedicalCaseEntriesPresentation()
}
