/*
 * Hosts the medication edit screen in a bottom sheet. The factory stores the entry id in the
 * arguments, and once the activity exists the sheet places a MedicationEditFragment for that id
 * into its content container.
 */
package com.ibm.health.ega.ui.medication.edit

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * The [BottomSheet] implementation that hosts the [MedicationEditFragment].
 */
internal class MedicationEditBottomSheet : BaseBottomSheetFragment() {
    companion object {
        /**
         * Factory function that creates a new `MedicationEditBottomSheet` object.
         */
        internal fun createInstance(entryId: String): MedicationEditBottomSheet = MedicationEditBottomSheet().apply {
            arguments = Bundle().apply {
                // The key must match the one read back in onActivityCreated, and
                // MedicationEditFragment uses the same key for its own arguments.
                putString("MedicationId", entryId)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument is passed on as an empty id rather than null.
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                MedicationEditFragment.createInstance(arguments?.getString("MedicationId") ?: ""),
                "MedicationEdit"
            )
            .commit()
    }
}
