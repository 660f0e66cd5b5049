package com.ibm.health.ega.ui.medication.entryflow.scan

import com.ibm.health.common.android.utils.BaseEvents

/**
 * Scans the package code (PZN) of a medication with the camera.
 */
interface MedicationScanView : BaseEvents {
    fun checkPermission(permission: String): Boolean
    fun navigateBack()
    fun navigateToManualEntry()
    fun navigateToResultDescription()
    fun navigateToSearch()
    fun showPermissionDeniedView()
    fun startScanning()
}
