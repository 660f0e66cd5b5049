/*
 * Hosts PermissionAccessFragment in a bottom sheet, sets the sheet's title and action text, and
 * hands its own arguments down so the fragment can read the permission.
 */
package com.ibm.health.epa.ui.permission.access

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class PermissionAccessBottomSheet : HuiBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(R.string.epa_permission_access_title))
        configureActionButtonText(R.string.epa_settings_change_pin_success_button)
        setState(1)

        showCloseIcon(false)

        val tag = "PERMISSION_ACCESS_FRAGMENT"
        // After recreation the child fragment manager already holds the restored fragment, so a
        // new one is added only when it is empty; otherwise two would stack in the content
        // container.
        if (childFragmentManager.fragments.isEmpty()) {
            val fragment = PermissionAccessFragment().apply { arguments = this@PermissionAccessBottomSheet.arguments }
            childFragmentManager
                .beginTransaction()
                .replace(R.id.ega_hui_bottom_sheet_content, fragment, tag)
                .commit()
        }
    }

    override fun handleBackPress(fragmentManager: FragmentManager): Boolean {
        // Back press reaches the default handling only when IS_ADDING_PERMISSION is true; missing
        // arguments or a missing flag count as false.
        return if (isAddingPermission) {
            super.handleBackPress(fragmentManager)
        } else {
            false
        }
    }

    private val isAddingPermission: Boolean
        get() = arguments?.getBoolean("IS_ADDING_PERMISSION") ?: false

    companion object
}
