package com.ibm.health.ui.bottomsheet

/**
 * A BottomSheetActivity is an Activity that performs top-level management of a [BottomSheet].
 */
interface BottomSheetActivity : BottomSheetListener {

    /**
     * Selects the bottom bar tab with tag [tabToOpen]. Does nothing by default.
     */
    fun selectTab(tabToOpen: String?) {}
}
