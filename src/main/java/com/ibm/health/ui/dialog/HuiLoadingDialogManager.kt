/*
 * Shows or hides a loading dialog through the given fragment manager, reusing the one already
 * there or creating it on first use.
 */
package com.ibm.health.ui.dialog

import androidx.fragment.app.FragmentManager

class HuiLoadingDialogManager(
    private val fragmentManager: FragmentManager
) {

    fun setLoading(loading: Boolean) {
        dialog.setLoading(loading, fragmentManager)
    }

    private val dialog: HuiLoadingDialog by lazy {
        fragmentManager.findLoadingDialog() ?: HuiLoadingDialog()
    }
}
