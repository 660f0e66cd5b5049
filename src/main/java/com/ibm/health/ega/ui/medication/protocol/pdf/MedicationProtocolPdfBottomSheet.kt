/*
 * Bottom sheet that hosts the PDF fragment for one composition. createInstance stores the
 * composition id in the arguments. Once the activity exists, the sheet places a
 * MedicationProtocolPdfFragment for that id into its content container under a fixed tag.
 */
package com.ibm.health.ega.ui.medication.protocol.pdf

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class MedicationProtocolPdfBottomSheet : BaseBottomSheetFragment() {

    /**
     * Throws IllegalStateException when the sheet was not created through createInstance.
     */
    private fun compositionId() =
        checkNotNull(arguments?.getString(ARGUMENT_COMPOSITION_ID)) { "No composition id was passed to MedicationProtocolFragment" }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // replace swaps out any fragment already in the container. Running this again, as after
        // recreation, leaves one child instead of stacking them.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.ega_roundedsheet_content,
                MedicationProtocolPdfFragment.createInstance(compositionId()),
                FRAGMENT_TAG
            )
            .commit()
    }

    companion object {
        private const val FRAGMENT_TAG = "MedicationProtocolGeneratePdf"
        private const val ARGUMENT_COMPOSITION_ID = "COMPOSITION_ID"

        fun createInstance(compositionId: String): MedicationProtocolPdfBottomSheet =
            MedicationProtocolPdfBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_COMPOSITION_ID, compositionId)
                }
            }
    }
}
