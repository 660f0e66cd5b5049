/*
 * Finds the loading dialog by its fixed tag, or returns null.
 */
package com.ibm.health.ui.dialog

import androidx.fragment.app.FragmentManager

internal fun FragmentManager.findLoadingDialog() =
    findFragmentByTag("EgaLoadingDialog") as? HuiLoadingDialog
