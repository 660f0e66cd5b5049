/*
 * Shows a bottom sheet that hosts the medical case summary for one entry id. The id travels
 * through the fragment arguments, and once the activity exists it is handed on to the child
 * fragment.
 */
package com.ibm.health.ega.ui.medicalcase.edit

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medicalcase.entryflow.MedicalCaseSummaryFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class MedicalCaseEditBottomSheet : BaseBottomSheetFragment() {

    companion object {
        private const val MEDICAL_CASE_ID_KEY = "MEDICAL_CASE_ID_KEY"
        /**
         * A null entryId is stored as is and later passed on as null.
         */
        internal fun createInstance(entryId: String?): MedicalCaseEditBottomSheet = MedicalCaseEditBottomSheet().apply {
            arguments = Bundle().apply {
                putString(MEDICAL_CASE_ID_KEY, entryId)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Using replace swaps out any fragment already in the sheet's content container rather
        // than stacking another on top.
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content,MedicalCaseSummaryFragment.createInstance(arguments?.getString(MEDICAL_CASE_ID_KEY)),Companion.toString()).commit()
    }
}
