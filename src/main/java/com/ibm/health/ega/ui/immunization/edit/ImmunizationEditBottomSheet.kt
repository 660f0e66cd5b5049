/*
 * Bottom sheet that hosts the immunization optionals fragment to edit an existing entry.
 * createInstance stores the entry id under the "Entry" argument key, and entryId reads it back
 * from there. onActivityCreated places the fragment, tagged "ImmunizationEdit", into the sheet's
 * content container.
 */
package com.ibm.health.ega.ui.immunization.edit

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.immunization.entryflow.optionals.ImmunizationOptionalsFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class ImmunizationEditBottomSheet : BaseBottomSheetFragment() {
    /**
     * Null when the sheet was built without arguments, for example through the default constructor
     * instead of createInstance.
     */
    private val entryId: String?
        get() = arguments?.getString("Entry")

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replace swaps out whatever the content container already holds, so running this again
        // after recreation does not stack a second fragment.
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                ImmunizationOptionalsFragment.createInstance(false, entryId),
                "ImmunizationEdit"
            )
            .commit()
    }

    companion object {
        fun createInstance(entryId: String): ImmunizationEditBottomSheet {
            val bottomSheet = ImmunizationEditBottomSheet()
            val args = Bundle()
            args.putString("Entry", entryId)
            bottomSheet.arguments = args

            return bottomSheet
        }
    }
}
