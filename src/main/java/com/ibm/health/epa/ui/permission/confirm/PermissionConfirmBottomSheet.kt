/*
 * Shows a bottom sheet that asks the user to confirm a permission: it sets the title and action
 * text, then hosts the confirmation fragment as its content.
 */
package com.ibm.health.epa.ui.permission.confirm

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class PermissionConfirmBottomSheet : HuiBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(R.string.epa_permission_check_authorization))
        configureActionButtonText(R.string.epa_permission_confirm_button_text)

        // Only adds the child when none exists, so a restored child after recreation is kept
        // instead of replaced; the sheet's own arguments are handed through unchanged.
        if (childFragmentManager.fragments.isEmpty()) {
            val fragment = PermissionConfirmFragment()
            fragment.arguments = arguments
            childFragmentManager.beginTransaction().replace(
                R.id.ega_hui_bottom_sheet_content,
                fragment,
                "PERMISSION_CONFIRM_FRAGMENT"
            ).commit()
        }
    }

    companion object
}
