package com.ibm.health.ui

/**
 * Hook for handling the results of permission requests; does nothing by default.
 */
interface OnRequestPermissionsResultHook {
    /**
     * The default body does nothing, so implementers override it only when they handle permission
     * results.
     */
    fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) = Unit
}
