package com.ibm.health.ui.bottomsheet

import androidx.fragment.app.Fragment
import com.ibm.health.ui.dialog.EgaDialog

/**
 * Delegate interface for listening to events arising or passed in a hierarchy that has a [BottomSheet] at the root.
 */
interface BottomSheetDelegate {

    /**
     * Each read returns a new DiscardChangesDialog, and the setter discards its value. Assigning
     * has no effect unless an implementation overrides both accessors.
     */
    var dialog: EgaDialog
      get() = EgaDialog.DiscardChangesDialog()
      set(_) {}

    /**
     * Called when the floating action button of the bottom sheet hosting the receiver is clicked.
     */
    fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean

    /**
     * Called when back is pressed in the bottom sheet hosting the receiver.
     */
    fun onBottomSheetBackPressed() {}

    /**
     * Called when the bottom sheet fragment hosting the receiver is dismissed.
     */
    fun onBottomSheetDismissed() {}

    /**
     * Returns a boolean controlling whether or not pressing the back button in the bottom sheet's activity
     * should just dismiss the bottom sheet or whether it should be passed down into the child fragment of the
     * bottom sheet to be handled.
     */
    fun shouldFragmentHandleBackPress(): Boolean = false

    /**
     * Utility method to obtain the parent bottom sheet
     */
    fun Fragment.bottomSheet(): BottomSheet? = parentFragment.run { this as? BottomSheet }

    /**
     * Utility method to set the [BottomSheet.BottomBarState] of the parent bottom sheet
     */
    fun Fragment.bottomSheetBarState(bottomBarState: BottomSheet.BottomBarState) = let { bottomSheet()?.bottomBarState = bottomBarState }

    /**
     * The parent bottom sheet of [fragment].
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("bottomSheetOf")
    fun bottomSheet(fragment: Fragment): BottomSheet? = fragment.bottomSheet()

    /**
     * Sets the [BottomSheet.BottomBarState] of the parent bottom sheet of [fragment].
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("bottomSheetBarStateOf")
    fun bottomSheetBarState(fragment: Fragment, bottomBarState: BottomSheet.BottomBarState) =
        fragment.bottomSheetBarState(bottomBarState)

    /** Should a confirmation alert be displayed before this bottom sheet is cancelled? */
    fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = false

    /** Should a confirmation alert be displayed when the back button is pressed in the bottom sheet? */
    fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = false
}
