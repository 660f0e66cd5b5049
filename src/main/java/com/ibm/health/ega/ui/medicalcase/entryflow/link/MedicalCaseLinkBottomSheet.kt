/*
 * Bottom sheet host that takes a MedicalCaseEntryLink from its arguments. Once its activity
 * exists, it shows a MedicalCaseLinkFragment built from that same link inside the sheet.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow.link

import android.os.Bundle
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class MedicalCaseLinkBottomSheet : BaseBottomSheetFragment() {

    companion object {
        fun createInstance(medicalCaseEntryLink: MedicalCaseEntryLink) =
            MedicalCaseLinkBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ENTRY_LINK, medicalCaseEntryLink)
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Casting a missing argument throws, so instances must come from createInstance.
        val entryLink = arguments?.getSerializable(ARG_ENTRY_LINK) as MedicalCaseEntryLink
        presentOnBottomSheet(MedicalCaseLinkFragment.createInstance(entryLink))
    }
}
