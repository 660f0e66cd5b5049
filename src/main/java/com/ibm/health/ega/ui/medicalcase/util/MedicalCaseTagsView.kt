package com.ibm.health.ega.ui.medicalcase.util

import android.view.View
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ui.MedicalCaseEntryPresentation

/**
 * A detail screen that shows the medical cases its entry belongs to and lets the user link it to
 * another case.
 */
interface MedicalCaseTagsView {
    /** The HuiMedicalCase container whose button opens the link sheet. */
    val medicalCaseContainer: View

    fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>)

    fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink)
}
