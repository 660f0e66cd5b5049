/*
 * Hosts a stack of child fragments inside a rounded sheet laid over the activity content. It
 * routes the sheet's floating action button, background taps, back presses and keyboard changes to
 * the topmost child, which must implement BottomSheetDelegate. The companion adds the sheet under
 * a shared tag and later finds it by that tag to forward back presses. Panes go onto the child
 * fragment manager with their class name as back-stack name, which lets
 * popToOrPresentOnBottomSheet return to an earlier pane. A global layout listener measures the
 * visible window on each pass to toggle the FAB and pad the sheet above the keyboard.
 */
package com.ibm.health.ui.bottomsheet

import android.animation.LayoutTransition
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ibm.health.common.navigation.android.SheetPaneNavigation
import com.ibm.health.ui.R
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.fab.FabState
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.setAnimations
import kotlin.reflect.KClass

/**
 * Base bottomsheet that can be extended.
 */
@Suppress("TooManyFunctions")
open class BaseBottomSheetFragment : Fragment(), BottomSheet, SheetPaneNavigation {

    /**
     * Assigned in onCreateView, so setting bottomBarState or running the keyboard checks before
     * the view exists throws the lateinit access error.
     */
    private lateinit var bottomSheetLayout: BottomSheetLayout
    /**
     * Last reported keyboard state; the visibility callback fires only when a layout pass changes
     * it.
     */
    private var keyboardVisible: Boolean = false
    /**
     * Bottom padding last applied for the keyboard, so padding is reset only when the measured
     * height changes.
     */
    private var keyboardHeight: Int = 0
    /**
     * Held so dismissBottomSheet can close a confirmation dialog that is still showing.
     */
    private var infoDialog: InfoDialogFragment? = null
    /**
     * Top padding saved when entering FULL_SCREEN, restored when leaving it.
     */
    private var sheetTopPadding: Int = 0
    /**
     * A single listener instance, so the object added in onActivityCreated is the same one removed
     * in onDestroyView.
     */
    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener { observeKeyboardVisibility(this) }

    /**
     * Gone hides the bar but leaves the FAB state as it was; every other state shows the bar and
     * maps to the matching FabState, with the text variants passing their text through.
     */
    override var bottomBarState: BottomSheet.BottomBarState = BottomSheet.BottomBarState.Gone
        set(value) {
            field = value
            when (value) {
                BottomSheet.BottomBarState.Gone -> bottomSheetLayout.bottomBarVisible = false
                BottomSheet.BottomBarState.Cancel -> {
                    bottomSheetLayout.bottomBarVisible = true
                    bottomSheetLayout.fab.state = FabState.Cancel
                    // Only the Cancel state sets a content description and action label; the other
                    // states keep whatever was set before.
                    bottomSheetLayout.fab.setContentDescription(R.string.ega_activity_home_fab_close_content_desc)
                    bottomSheetLayout.fab.setActionLabel(R.string.ega_accessibility_activate_label)
                }
                BottomSheet.BottomBarState.Ok -> {
                    bottomSheetLayout.bottomBarVisible = true
                    bottomSheetLayout.fab.state = FabState.Next
                }
                BottomSheet.BottomBarState.Loading -> {
                    bottomSheetLayout.bottomBarVisible = true
                    bottomSheetLayout.fab.state = FabState.Loading
                }
                BottomSheet.BottomBarState.PhotoCapture -> {
                    bottomSheetLayout.bottomBarVisible = true
                    bottomSheetLayout.fab.state = FabState.PhotoCapture
                }
                BottomSheet.BottomBarState.DownArrow -> {
                    bottomSheetLayout.bottomBarVisible = true
                    bottomSheetLayout.fab.state = FabState.DownArrow
                }
                is BottomSheet.BottomBarState.Text -> {
                    bottomSheetLayout.bottomBarVisible = true
                    bottomSheetLayout.fab.state = FabState.Text(value.textToDisplay)
                }
                is BottomSheet.BottomBarState.TextDisabled -> {
                    bottomSheetLayout.bottomBarVisible = true
                    bottomSheetLayout.fab.state = FabState.TextDisabled(value.textToDisplay)
                }
                BottomSheet.BottomBarState.ButtonDisabled -> {
                    bottomSheetLayout.bottomBarVisible = true
                    bottomSheetLayout.fab.state = FabState.ButtonDisabled
                }
            }
        }

    /**
     * Reads field, the previous mode, before assigning it at the end, so it can tell whether
     * FULL_SCREEN is being entered or left.
     */
    override var contentMode: BottomSheet.ContentMode = BottomSheet.ContentMode.WRAP_CONTENT
        set(value) {
            val radius = resources.getDimensionPixelSize(R.dimen.ega_bottomsheet_corner_radius)
            val margin = resources.getDimensionPixelSize(R.dimen.ega_bottomsheet_margin_top)
            val layoutHeight = when (value) {
                BottomSheet.ContentMode.WRAP_CONTENT -> ViewGroup.LayoutParams.WRAP_CONTENT
                BottomSheet.ContentMode.MATCH_PARENT,
                BottomSheet.ContentMode.FULL_SCREEN -> ViewGroup.LayoutParams.MATCH_PARENT
            }
            val layoutParams = requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet)
                .layoutParams as ViewGroup.MarginLayoutParams
            if (value == BottomSheet.ContentMode.FULL_SCREEN) {
                // With a radius of 16px, the sheet moves up 16px and its top padding becomes 16px,
                // so the content is pushed down by the same amount the sheet was raised.
                layoutParams.topMargin = -radius
                requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).apply {
                    // Saves the padding only on entry from another mode, so setting FULL_SCREEN
                    // twice does not overwrite the saved value with the radius.
                    if (field != BottomSheet.ContentMode.FULL_SCREEN) sheetTopPadding = paddingTop
                    setPadding(paddingLeft, radius, paddingRight, paddingBottom)
                }
            } else {
                layoutParams.topMargin = margin
                requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).apply {
                    // Leaving FULL_SCREEN restores the saved padding; switching between the other
                    // two modes keeps the current padding.
                    val top = if (field == BottomSheet.ContentMode.FULL_SCREEN) sheetTopPadding else paddingTop
                    setPadding(paddingLeft, top, paddingRight, paddingBottom)
                }
            }
            requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet).layoutParams.height = layoutHeight
            // The container and its content get the same height, so WRAP_CONTENT lets the sheet
            // shrink to its pane.
            requireView().findViewById<FrameLayout>(R.id.ega_roundedsheet_content).layoutParams.height = layoutHeight
            // Assigned last because the branches above compare against the previous mode.
            field = value
        }

    companion object {
        /**
         * Used as both the fragment tag and the back-stack name in showBottomSheet;
         * handleBackPress looks the sheet up by this tag.
         */
        const val BOTTOM_SHEET_TAG = "BottomSheet"
        const val MEDIUM_ANIMATION_DURATION = 200L
        /**
         * Fraction of the content height that must be hidden to count as a keyboard; for a 2000px
         * content view the threshold is 600px.
         */
        const val MIN_KEYBOARD_DETECTION_HEIGHT = 0.3f

        /**
         * Handle back press for the bottomsheet.
         * @param fragmentManager [FragmentManager]
         * @return boolean indicating if back press was handled
         */
        fun handleBackPress(fragmentManager: FragmentManager): Boolean {
            val bottomSheetFragment =
                fragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) as? BaseBottomSheetFragment
            // False only when no fragment has the tag or it is not of this type, because
            // onBackPressed returns true on every path.
            return bottomSheetFragment?.onBackPressed() ?: false
        }

        /**
         * Shows bottomsheet to user.
         * @param fragmentManager [FragmentManager]
         * @param sheet [BaseBottomSheetFragment]
         */
        fun showBottomSheet(fragmentManager: FragmentManager, sheet: BaseBottomSheetFragment): Int {
            // Returns the id from commit, which is a back-stack id because addToBackStack is
            // called; the sheet is added over android.R.id.content.
            return fragmentManager.beginTransaction()
                .addToBackStack(BOTTOM_SHEET_TAG)
                .setCustomAnimations(
                    R.animator.ega_sheet_show,
                    R.animator.ega_sheet_hide,
                    R.animator.ega_sheet_show,
                    R.animator.ega_sheet_hide,
                )
                .add(android.R.id.content, sheet, BOTTOM_SHEET_TAG)
                .commit()
        }
    }

    /**
     * Looked up on every access. The non-null cast throws if the content container holds no
     * fragment or one that is not a BottomSheetDelegate.
     */
    private val bottomSheetDelegate
        get() =
            childFragmentManager.findFragmentById(R.id.ega_roundedsheet_content) as BottomSheetDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        bottomSheetLayout = inflater.inflate(
            R.layout.ega_common_base_bottomsheet,
            container,
            false
        ) as BottomSheetLayout
        // Only CHANGE_APPEARING stays enabled, running for 200ms.
        bottomSheetLayout.findViewById<FrameLayout>(R.id.ega_roundedsheet_content).layoutTransition.apply {
            disableTransitionType(LayoutTransition.APPEARING)
            disableTransitionType(LayoutTransition.DISAPPEARING)
            disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            disableTransitionType(LayoutTransition.CHANGING)
            setDuration(MEDIUM_ANIMATION_DURATION)
        }
        // A tap behind the sheet takes the same confirmation path as cancelling.
        bottomSheetLayout.findViewById<View>(R.id.ega_bottomsheet_bg).setOnClickListener {
            onCloseClicked(this, it)
        }
        // Starts hidden, which matches the Gone default of bottomBarState without running its
        // setter.
        bottomSheetLayout.bottomBarVisible = false
        bindFabClick()
        return bottomSheetLayout
    }

    override fun popToOrPresentOnBottomSheet(
        popToClass: KClass<*>,
        fragmentProvider: () -> Fragment,
    ) {
        // presentOnBottomSheet names entries by class name, so a match means that pane is on the
        // stack. popBackStack with flags 0 pops the entries above it and keeps it. Otherwise,
        // including on an empty stack, the provider is called and its fragment is pushed.
        executeOnBottomSheetFragmentManager {
            if (it.backStackEntryCount > 0) {
                for (i in 0 until it.backStackEntryCount) {
                    if (it.getBackStackEntryAt(i).name == popToClass.java.name) {
                        it.popBackStack(popToClass.java.name, 0)
                        // Leaves only the lambda, skipping the fresh presentation.
                        return@executeOnBottomSheetFragmentManager
                    }
                }
            }
            presentOnBottomSheet(fragmentProvider())
        }
    }

    override fun presentOnBottomSheet(fragment: Fragment) {
        // Replaces the current pane and records it on the child back stack under its class name.
        childFragmentManager
            .beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                fragment,
                fragment.javaClass.name
            )
            .addToBackStack(fragment::class.java.name)
            .commit()
    }

    /**
     * The last child fragment is told the sheet is going away before the fragment is destroyed.
     */
    override fun onDestroy() {
        if (childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments.last() as? BottomSheetDelegate)?.onBottomSheetDismissed()
        }
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keyboard checks run on every layout pass of the sheet until its view is destroyed.
        bottomSheetLayout.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    override fun onDestroyView() {
        // The view has already left the window here, so the listener is removed from the window's
        // observer, which every view of the window shares.
        activity?.window?.peekDecorView()?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        super.onDestroyView()
    }

    /**
     * The only caller passes this; the FAB hides while the keyboard is up and animates back when
     * it goes.
     */
    private fun observeKeyboardVisibility(fragment: BaseBottomSheetFragment) {
        fragment.notifyKeyboardVisibility { isVisible ->
            if (isVisible) {
                bottomSheetLayout.hideFab()
            } else {
                bottomSheetLayout.showFabAnimated()
            }
        }
    }

    /**
     * In Loading the delegate is never asked. Otherwise the FAB proceeds only when the delegate
     * returns false, meaning it did not consume the click.
     */
    private fun canFabProceed(): Boolean {
        return bottomBarState !is BottomSheet.BottomBarState.Loading &&
            !bottomSheetDelegate.onBottomSheetFabClicked(this)
    }

    private fun onCloseClicked(
        fragment: BaseBottomSheetFragment,
        view: View,
    ) {
        fragment.dismissBottomSheetWithConfirmation()
    }

    private fun onLeftSideButtonClicked(view: View) {
        // no op
    }

    private fun onRightSideButtonClicked(view: View) {
        // no op
    }

    private fun onFabClicked(
        fragment: BaseBottomSheetFragment,
        view: View,
    ) {
        // Proceeding dismisses the whole sheet with default arguments.
        if (fragment.canFabProceed()) {
            fragment.dismissBottomSheet()
        }
    }

    /**
     * Confirmation dialogs get the pop on their negative action and other dialogs on their
     * positive action. Returns true once the dialog is shown, and also returns true without
     * showing it when this fragment has no fragment manager.
     */
    private fun dismissWithBackConfirmation(): Boolean {
        return if (bottomSheetDelegate.shouldShowConfirmationAlertBeforeBackPress()) {
            val dialog = bottomSheetDelegate.dialog
            when (dialog) {
                is EgaDialog.Confirmation -> dialog.negativeAction = { popBackStackOrDismiss() }
                else -> dialog.positiveAction = { popBackStackOrDismiss() }
            }
            infoDialog = InfoDialogFragment.newInstance(dialog)
            infoDialog?.show(fragmentManager ?: return true, dialog.tag)
            true
        } else {
            popBackStackOrDismiss()
        }
    }

    override fun onBackPressed(): Boolean {
        // A delegate that handles back itself takes priority over the pop-or-dismiss path.
        return if (bottomSheetDelegate.shouldFragmentHandleBackPress()) {
            bottomSheetDelegate.onBottomSheetBackPressed()
            true
        } else {
            dismissWithBackConfirmation()
        }
    }

    /**
     * Notifies the top child, then pops one pane. The whole sheet is dismissed when the child
     * stack is empty or state is already saved, because a pop after state saving is not allowed.
     */
    private fun popBackStackOrDismiss(): Boolean {
        (childFragmentManager.fragments.last() as? BottomSheetDelegate)?.onBottomSheetBackPressed()
        if (childFragmentManager.backStackEntryCount > 0 && !childFragmentManager.isStateSaved) {
            childFragmentManager.popBackStack()
        } else {
            dismissBottomSheet()
        }
        return true
    }

    override fun onClickOutside() {
        // Explicitly uses the SheetPaneNavigation default, chosen among the inherited
        // implementations.
        super<SheetPaneNavigation>.onClickOutside()
    }

    override fun executeOnBottomSheetFragmentManager(
        executor: ((fragmentManager: FragmentManager) -> Unit),
    ) {
        // The child manager is the one holding the panes, so callers act on the pane stack.
        executor(childFragmentManager)
    }

    override fun configureSideButtons(configurator: (leftButton: ImageView, rightButton: ImageView) -> Unit) {
        // Passes the left and right action views so the caller can set icons, visibility and
        // clicks.
        configurator(
            requireView().findViewById(R.id.ega_bottomsheet_left_action),
            requireView().findViewById(R.id.ega_bottomsheet_right_action),
        )
    }

    override fun hideSideButtons() {
        requireView().findViewById<ImageView>(R.id.ega_bottomsheet_left_action).apply {
            visibility = View.GONE
            // Swaps in no-op listeners, so actions set earlier through configureSideButtons stop
            // firing.
            setOnClickListener { onLeftSideButtonClicked(it) }
        }
        requireView().findViewById<ImageView>(R.id.ega_bottomsheet_right_action).apply {
            visibility = View.GONE
            setOnClickListener { onRightSideButtonClicked(it) }
        }
    }

    /**
     * Base behavior for dismissing the bottom sheet. Fragments that extend this base
     * may override this method. Pops the bottom sheet, hides the keyboard, optionally
     * requests a refresh from the last [BottomSheetListener] (or the [BottomSheetActivity])
     * and selects the requested tab.
     */
    override fun dismissBottomSheet(
        requestRefresh: Boolean,
        tabNameToOpen: String?,
    ) {
        // Closes any confirmation dialog first so it does not outlive the sheet.
        infoDialog?.dismiss()

        // Pops the entry showBottomSheet added to the outer manager, which removes the sheet.
        fragmentManager?.popBackStack()
        // Hides the keyboard only while a view exists to supply the window token.
        view?.let { activity?.hideKeyboard(it.windowToken) }
        if (requestRefresh) {
            // The most recently added BottomSheetListener among the sheet's siblings gets the
            // refresh; the activity is asked only when none exists.
            val listener = parentFragmentManager.fragments.lastOrNull {
                it is BottomSheetListener
            } as? BottomSheetListener
            if (listener != null) {
                listener.onRequestRefresh()
            } else {
                (activity as? BottomSheetActivity)?.onRequestRefresh()
            }
        }
        // Tab selection is independent of the refresh and needs a BottomSheetActivity host.
        tabNameToOpen?.let {
            (activity as? BottomSheetActivity)?.selectTab(it)
        }
    }

    /**
     * Base behavior for dismissing the bottom sheet. Fragments that extend this base
     * may override this method. If there is any confirmation alert needs to be shown,
     * it will show instead of dismissing the bottom sheet.
     */
    override fun dismissBottomSheetWithConfirmation() {
        // Mirrors the back path, but the dialog action dismisses the whole sheet instead of
        // popping one pane. It returns without showing anything when there is no fragment manager.
        val dialogFragment = childFragmentManager.fragments.last() as? BottomSheetDelegate
        if (dialogFragment != null && dialogFragment.shouldShowConfirmationAlertBeforeCancelling()) {
            val dialogContent = dialogFragment.dialog
            when (dialogContent) {
                is EgaDialog.Confirmation -> dialogContent.negativeAction = { dismissBottomSheet() }
                else -> dialogContent.positiveAction = { dismissBottomSheet() }
            }
            infoDialog = InfoDialogFragment.newInstance(dialogContent)
            infoDialog?.show(fragmentManager ?: return, dialogContent.tag)
        } else {
            dismissBottomSheet()
        }
    }

    private fun bindFabClick() {
        bottomSheetLayout.fab.setOnClickListener { onFabClicked(this, it) }
    }

    /**
     * Applies the show/hide animations used between the panes of the bottom sheet.
     */
    fun FragmentTransaction.sheetPaneAnimation(): FragmentTransaction {
        // Uses the same show and hide animators for enter, exit and pop, with no standard
        // transition.
        return setCustomAnimations(
            R.animator.ega_show,
            R.animator.ega_hide,
            R.animator.ega_show,
            R.animator.ega_hide
        ).setTransition(FragmentTransaction.TRANSIT_NONE)
    }

    /**
     * For a 2000px parent whose visible frame ends at 1200px, 800px is hidden, which exceeds
     * 600px, so the keyboard counts as visible and the bottom padding becomes 800px. When the
     * parent is not a View, nothing happens.
     */
    private fun notifyKeyboardVisibility(action: (isVisible: Boolean) -> Unit) {
        (bottomSheetLayout.parent as? View)?.let { contentView ->
            val rect = Rect()
            bottomSheetLayout.getWindowVisibleDisplayFrame(rect)

            val threshold = contentView.height * MIN_KEYBOARD_DETECTION_HEIGHT
            val keyboardHeightTemp = contentView.height - rect.bottom
            val isVisible = keyboardHeightTemp > threshold
            if (isVisible != keyboardVisible) {
                keyboardVisible = isVisible
                action(isVisible)
            }

            // Padding follows the measured hidden height even when it is below the threshold.
            if (keyboardHeightTemp != keyboardHeight) {
                keyboardHeight = keyboardHeightTemp
                bottomSheetLayout.setPadding(
                    bottomSheetLayout.paddingLeft,
                    bottomSheetLayout.paddingTop,
                    bottomSheetLayout.paddingRight,
                    keyboardHeightTemp
                )
            }
        }
    }

    override fun animateNavigation(
        fragmentTransaction: FragmentTransaction?,
        fragment: Fragment,
    ) {
        // The fragment is ignored; the shared animations are applied only when a transaction is
        // given.
        fragmentTransaction?.setAnimations()
    }

    override fun getModalOverlayFragment(): Fragment? {
        // This sheet supplies no modal overlay fragment.
        return null
    }
}
