/*
 * Rows for the medical ID detail list: a section title given as a resource id, and an error row
 * holding a refresh action.
 */
package com.ibm.health.ega.ui.medicalId.view

import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation

sealed class MedicalIdPresentation : DetailViewPresentation() {
    data class SectionTitle(val title: Int) : MedicalIdPresentation()

    data class Error(val refreshAction: () -> Unit = { }) :
        MedicalIdPresentation()
}
