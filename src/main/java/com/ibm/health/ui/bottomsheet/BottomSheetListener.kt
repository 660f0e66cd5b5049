package com.ibm.health.ui.bottomsheet

/**
 * A BottomSheetListener listens for and responds to events originating from within a bottom sheet hierarchy
 */
interface BottomSheetListener {

    /**
     * Called when a descendant of a bottom sheet requests a refresh of its content
     */
    fun onRequestRefresh()
}
