/*
 * Puts the permission-type screen in a bottom sheet. It sets a header title chosen by EPA_VERSION,
 * hides the action button, and places a PermissionAddTypeFragment that receives this sheet's own
 * arguments.
 */
package com.ibm.health.epa.ui.permission.add.type

import android.os.Bundle
import com.ibm.health.common.navigation.android.getTagName
import com.ibm.health.epa.ui.BuildConfig
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

internal class PermissionAddTypeBottomSheet : HuiBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        configureTopView(getString(if (BuildConfig.EPA_VERSION >= 2) R.string.epa_permission_add_type_title_2022 else R.string.epa_permission_add_type_title))
        setActionButtonVisibility(false)

        // After a configuration change, the restored child is already present, so this guard stops
        // a second content fragment from being stacked on top.
        if (childFragmentManager.fragments.isEmpty()) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.ega_hui_bottom_sheet_content,
                    PermissionAddTypeFragment().apply {
                        arguments = this@PermissionAddTypeBottomSheet.arguments
                    },
                    getTagName()
                )
                .commit()
        }
    }
}
