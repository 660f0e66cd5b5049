package com.ibm.health.ui.bottomsheet

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

/**
 * BottomSheet is the root of a hierarchy of fragment objects which implement bottom sheet functionality.
 */
interface BottomSheet {

    /** This state controls what is displayed in the bottom bar of the bottom sheet */
    sealed class BottomBarState {
        /** The bottom bar is gone */
        object Gone : BottomBarState()
        /** The bottom bar contains a 'Cancel' button */
        object Cancel : BottomBarState()
        /** The bottom bar contains an 'Ok' button */
        object Ok : BottomBarState()
        /** The bottom bar contains a 'Loading ...' button */
        object Loading : BottomBarState()
        /** The bottom bar contains a 'Photo Capture' button */
        object PhotoCapture : BottomBarState()
        /** The bottom bar contains a button that looks like a down arrow, to dismiss the bottom sheet */
        object DownArrow : BottomBarState()
        /** The bottom bar contains a button in an enabled state */
        class Text(val textToDisplay: String) : BottomBarState()
        /** The bottom bar contains a button in a disabled state */
        class TextDisabled(val textToDisplay: String) : BottomBarState()
        /** The bottom bar contains a disabled button */
        object ButtonDisabled : BottomBarState()
    }

    /**
     * Values accepted by [contentMode].
     */
    enum class ContentMode {
        WRAP_CONTENT,
        MATCH_PARENT,
        FULL_SCREEN,
    }

    /**
     * Presents [fragment] on the bottom sheet.
     */
    fun presentOnBottomSheet(fragment: Fragment)

    /**
     * Pops back to a fragment of [popToClass], or presents the fragment supplied by [fragmentProvider].
     */
    fun popToOrPresentOnBottomSheet(popToClass: KClass<*>, fragmentProvider: () -> Fragment)

    /**
     * With the defaults this is a plain dismiss: no refresh is requested and no tab is named to
     * open.
     */
    fun dismissBottomSheet(requestRefresh: Boolean = false, tabNameToOpen: String? = null)

    /**
     * Confirmation variant of [dismissBottomSheet].
     */
    fun dismissBottomSheetWithConfirmation()

    /**
     * The Boolean result reports whether the back press was dealt with here.
     */
    fun onBackPressed(): Boolean

    /**
     * Hands [executor] a FragmentManager so callers can work with the sheet's fragments.
     */
    fun executeOnBottomSheetFragmentManager(executor: (FragmentManager) -> Unit)

    /**
     * The left and right buttons are passed to [configurator] to set up.
     */
    fun configureSideButtons(configurator: (leftButton: ImageView, rightButton: ImageView) -> Unit)

    fun hideSideButtons()

    /**
     * Sets the state of the bottom bar of the bottom sheet
     */
    var bottomBarState: BottomBarState

    /**
     * The content mode controls the height of the bottom sheet and the area of the screen it occupies. Valid
     * values for this property are the constants in [ContentMode]
     */
    var contentMode: ContentMode
}
