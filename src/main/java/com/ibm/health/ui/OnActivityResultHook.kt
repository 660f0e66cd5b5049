package com.ibm.health.ui

import android.content.Intent

/**
 * Hook for handling activity results; does nothing by default.
 */
interface OnActivityResultHook {
    /**
     * The default body does nothing, so implementers override it only when they handle results.
     */
    fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}
