/*
 * Bottom sheet that sets its title to the save-key label, hides its bottom view and fills its
 * content area with a BottomSheetSaveKeyFragment.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class HuiRegistrationKeySaveBottomSheet : HuiBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        configureTopView(getString(R.string.ega_registration_save_key_label))
        setBottomViewVisibility(false)

        // The content is replaced under the tag "SaveKey". Because this sheet is a
        // HuiBottomSheetFragment, the child's dismissBottomSheet pops this sheet's back stack.
        childFragmentManager.beginTransaction()
            .replace(R.id.ega_hui_bottom_sheet_content, BottomSheetSaveKeyFragment().apply {
                arguments = savedInstanceState
            }, "SaveKey")
            .commit()
    }
}
