/*
 * A second host that puts the same BottomSheetSaveKeyFragment into a rounded sheet with a pane
 * animation, without setting a title or hiding a bottom view.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class RegistrationKeySaveBottomSheet : BaseBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Uses the same "SaveKey" tag as the other host.
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, BottomSheetSaveKeyFragment().apply {
                arguments = savedInstanceState
            }, "SaveKey")
            .commit()
    }
}
