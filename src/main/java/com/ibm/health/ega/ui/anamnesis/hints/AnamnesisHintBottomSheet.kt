/*
 * Shows the anamnesis hint in a bottom sheet by placing a new AnamnesisHintFragment in the sheet's
 * content container.
 */
package com.ibm.health.ega.ui.anamnesis.hints

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class AnamnesisHintBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Replace runs on each activity creation, so a recreated sheet gets a fresh hint fragment.
        this.childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, AnamnesisHintFragment(), "ANAMNESIS_START_CREATION_FRAGMENT")
            .commit()
    }
}
