package com.ibm.health.ega.ui.medication.plan

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.permission.PermissionHandler

/**
 * View contract of the medication plan scan screen.
 */
interface MedicationPlanScanView : BaseEvents, DialogView, PermissionHandler, LoadingView {

    /**
     * Shows missing page state.
     */
    fun displayStatus(missingPages: Int, totalPages: Int?)

    /**
     * Starts barcode scanning.
     */
    fun startScanning()

    /**
     * Navigates back.
     */
    fun navigateBack()

    /**
     * Informs user the camera permission was not granted
     */
    fun showPermissionDeniedView()

    /**
     * Shows the scanner not finished dialog.
     */
    fun showScannerNotFinishedDialog()

    /**
     * Checks the given [permission].
     */
    fun checkPermission(permission: String): Boolean
}
