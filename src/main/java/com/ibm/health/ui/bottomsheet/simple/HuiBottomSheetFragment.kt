/*
 * A bottom sheet fragment that places a subclass's own view inside a shared sheet layout with a
 * title, subtitle, back and close buttons, a bottom bar and a floating action button. onCreateView
 * inflates the sheet and puts the view from the superclass's onCreateView into the content frame.
 * onViewCreated then wires the buttons, applies the DEFAULT state and registers a global layout
 * listener. Back, close and outside taps ask a delegate whether to confirm with a dialog before
 * popping one entry or clearing the navigator's overlays. When setContentView reports an input
 * field, layout passes detect the keyboard from height jumps and scroll the focused field clear of
 * the bottom bar.
 */
package com.ibm.health.ui.bottomsheet.simple

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.ibm.health.common.annotations.Abort
import com.ibm.health.common.annotations.Abortable
import com.ibm.health.common.navigation.android.SheetPaneNavigation
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.R
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.fab.EgaFloatingActionButton
import com.ibm.health.ui.fab.FabState
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.isOverlapping
import com.ibm.health.ui.util.setActionLabel
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.setSafeOnClickListener
import kotlin.math.abs

/**
 * Subclasses may override onBack, onClose, popBackstack, onDismissed and onKeyboardStateChanged;
 * every view accessor uses requireView, so these calls work only while the view exists.
 */
open class HuiBottomSheetFragment :
    CommonBaseFragment(),
    HuiBottomSheet,
    SheetPaneNavigation {
    companion object {
        /**
         * Retained in source only, so lint can check that setState receives one of the three
         * constants below.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(
            DEFAULT,
            NO_BACK,
            FULL_SCREEN
        )
        annotation class HuiBottomSheetState

        /**
         * Argument key holding a string resource id for the back button's description; a missing
         * key reads as 0, which leaves the description untouched.
         */
        const val BACK_CONTENT_DESCRIPTION = "BACK_CONTENT_DESCRIPTION"

        const val DEFAULT = 0
        const val NO_BACK = 1
        const val FULL_SCREEN = 2
    }

    /**
     * Set once in onCreateView and used by dispatchKeyboardChange to measure the sheet's height.
     */
    private var rootView: View? = null
    /**
     * The scroll view passed to setContentView with hasInputField true; while it is null, layout
     * passes do no keyboard detection.
     */
    private var inputFieldView: View? = null
    /**
     * Starts at 0, so the first measured layout always counts as a change: with a height of 1800,
     * the difference 1800 exceeds 0 × 0.2, the keyboard is reported closed (0 > 1800 is false) and
     * 1800 becomes the baseline.
     */
    private var lastContentHeight: Int = 0
    /**
     * Kept in one field so that onDestroyView can remove this same instance.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { observeKeyboard() }

    /**
     * Resolved again on each access: the child fragment in the content frame wins, then this
     * fragment; if neither implements the interface, back, close and action taps throw.
     */
    private val delegate: HuiBottomSheetDelegate
        get() = childFragmentManager.findFragmentById(R.id.ega_hui_bottom_sheet_content) as? HuiBottomSheetDelegate
            ?: this as? HuiBottomSheetDelegate
            ?: throw IllegalStateException("Neither ${this::class.java.simpleName} nor its child implements HuiBottomSheetDelegate.")

    /**
     * Hook called with true when the keyboard is judged open and false when closed, before the
     * focused field is scrolled.
     */
    open fun onKeyboardStateChanged(visible: Boolean) {}

    var actionButtonState: FabState
        get() = requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button).state
        set(value) {
            requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button).state = value
        }

    /**
     * Runs from onViewCreated, so the listener starts firing after the sheet's first layout.
     */
    private fun observeLayoutChanges() {
        view?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDestroyView() {
        // The view has already left the window here, so the listener is removed from the window's
        // observer, which every view of the window shares.
        activity?.window?.peekDecorView()?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }

    /**
     * Does nothing without a view; clearing focus first keeps a focused field from holding the
     * keyboard open.
     */
    private fun hideKeyboard() {
        val sheetView = view ?: return
        activity?.currentFocus?.clearFocus()
        sheetView.windowToken?.let { context?.hideKeyboard(it) }
    }

    /**
     * Rebuilds the sheet's constraints from its current state and reattaches the content's bottom
     * edge to the sheet's bottom with no margin; applyBottomPadding then keeps room for the bottom
     * bar.
     */
    private fun adjustContentConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet))
        constraintSet.clear(R.id.ega_hui_bottom_sheet_content, ConstraintSet.BOTTOM)
        constraintSet.connect(
            R.id.ega_hui_bottom_sheet_content,
            ConstraintSet.BOTTOM,
            R.id.ega_hui_bottom_sheet,
            ConstraintSet.BOTTOM,
            0
        )
        constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet))
    }

    private fun configureAccessibility() {
        requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_close)
            .setActionLabel(R.string.ega_accessibility_activate_label)
        requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_back)
            .setActionLabel(R.string.ega_accessibility_activate_label)
        // Only a nonzero resource id replaces the back button's description.
        arguments?.let { bundle ->
            bundle.getInt(BACK_CONTENT_DESCRIPTION).let {
                if (it != 0) {
                    requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_back)
                        .contentDescription = getString(it)
                }
            }
        }
    }

    /**
     * The delegate decides whether the confirmation dialog is needed; onBack runs directly or only
     * after the user confirms.
     */
    private fun confirmBack() {
        showConfirmationIfNeeded(
            delegate.shouldShowConfirmationAlertBeforeBackPress(),
            ::onBack
        )
    }

    /**
     * Same flow as confirmBack, but it asks about cancelling and ends in onClose.
     */
    private fun confirmClose() {
        showConfirmationIfNeeded(
            delegate.shouldShowConfirmationAlertBeforeCancelling(),
            ::onClose
        )
    }

    @UiThread
    override fun configureActionButtonIcon(@DrawableRes iconResId: Int) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button)
            .setIcon(iconResId)
    }

    /**
     * Puts the button into its loading state; other configure calls leave that state unchanged.
     */
    override fun configureActionButtonLoading() {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button)
            .state = FabState.Loading
    }

    @UiThread
    override fun configureActionButtonText(@StringRes textResId: Int) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button)
            .setText(textResId)
    }

    @UiThread
    override fun configureBottomViewColor(@ColorRes colorResId: Int) {
        requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet_bottom_view)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), colorResId))
    }

    @UiThread
    override fun configureTitle(title: String?) {
        requireView().findViewById<TextView>(R.id.ega_hui_bottom_sheet_title).setOrHideIfEmpty(title)
    }

    @UiThread
    override fun configureTopView(title: String?, subtitle: String?, titleMaxLines: Int) {
        requireView().findViewById<TextView>(R.id.ega_hui_bottom_sheet_title).setOrHideIfEmpty(title)
        requireView().findViewById<TextView>(R.id.ega_hui_bottom_sheet_subtitle).setOrHideIfEmpty(subtitle)
        requireView().findViewById<TextView>(R.id.ega_hui_bottom_sheet_title).maxLines = titleMaxLines
    }

    /**
     * onBackPressed always returns Abort, so this always returns true, even while the confirmation
     * dialog is still open.
     */
    override fun handleBackPress(fragmentManager: FragmentManager): Boolean {
        return onBackPressed() == Abort
    }

    /**
     * A hidden back button (NO_BACK, or setBackButtonVisibility(false)) means there is no previous
     * step, so the whole sheet closes; otherwise only the top entry is popped.
     */
    protected open fun onBack() {
        if (requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_back).visibility == View.GONE) {
            clearBackstack()
        } else {
            popBackstack()
        }
    }

    @UiThread
    override fun onBackPressed(): Abortable {
        confirmBack()
        return Abort
    }

    @UiThread
    override fun onClickOutside() {
        confirmClose()
    }

    protected open fun onClose() {
        clearBackstack()
    }

    /**
     * The superclass's view, if any, is added to the content frame rather than returned, so the
     * caller always gets the sheet layout as the root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.ega_hui_bottom_sheet, container, false)
        val contentRootView = rootView!!.findViewById<ViewGroup>(R.id.ega_hui_bottom_sheet_content)
        contentRootView?.let { parent ->
            super.onCreateView(inflater, parent, savedInstanceState)?.let(parent::addView)
        }
        return rootView!!
    }

    /**
     * Order matters: the keyboard is hidden and the DEFAULT state shows the back button before the
     * listeners are attached, and layout observation starts last.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard()
        setState(DEFAULT)
        requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_close).setOnClickListener { confirmClose() }
        requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_back).setOnClickListener { confirmBack() }
        requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_action_button)
            .setSafeOnClickListener {
                // A true result from the delegate closes the sheet; false keeps it open.
                if (delegate.onActionButtonClicked()) {
                    clearBackstack()
                }
            }
        configureAccessibility()
        observeLayoutChanges()
    }

    /**
     * Hides the keyboard and fires onDismissed before popping a single navigator entry.
     */
    @UiThread
    open fun popBackstack() {
        hideKeyboard()
        onDismissed()
        findNavigator().pop()
    }

    @UiThread
    fun setActionButtonDescription(@StringRes description: Int) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button)
            .setContentDescription(description)
    }

    @UiThread
    fun setActionButtonEnabled(isEnabled: Boolean) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button).isEnabled = isEnabled
    }

    @UiThread
    fun setActionButtonLabel(@StringRes actionLabel: Int) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button)
            .setActionLabel(actionLabel)
    }

    /**
     * Uses INVISIBLE, so the button keeps its space in the layout; use the Int overload to pass
     * GONE.
     */
    @UiThread
    fun setActionButtonVisibility(visible: Boolean) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button)
            .setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
    }

    @UiThread
    fun setBackButtonDescription(description: String?) {
        requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_back).contentDescription = description
    }

    /**
     * The bottom bar and its spacer always share the same visibility and are removed from layout
     * when hidden.
     */
    fun setBottomViewVisibility(visible: Boolean) {
        requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_bottom_view)
            .setVisibility(if (visible) View.VISIBLE else View.GONE)
        requireView().findViewById<View>(R.id.ega_hui_bottom_space)
            .setVisibility(if (!visible) View.GONE else View.VISIBLE)
    }

    @UiThread
    fun setCloseButtonDescription(description: String?) {
        requireView().findViewById<ImageView>(R.id.ega_hui_bottom_sheet_close).contentDescription = description
    }

    /**
     * The bottom padding goes on contentBottomView when one is given, otherwise on scrollView
     * itself.
     */
    @UiThread
    override fun setContentView(
        scrollView: View,
        contentBottomView: View?,
        hasInputField: Boolean
    ) {
        adjustContentConstraints()
        if (contentBottomView == null) {
            if (scrollView is ViewGroup) {
                // Without clipping, the scroll view's children stay visible while they scroll into
                // the bottom padding.
                scrollView.clipToPadding = false
            }
        }
        val view = contentBottomView ?: scrollView
        // Deferred to a later main-thread message so the bottom bar's height is read after pending
        // layout, not now, when it may still be 0.
        requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet_bottom_view).postDelayed(
            { applyBottomPadding(view, this) },
            1L
        )
        if (hasInputField) {
            // Only a true flag sets this field; a later call with false leaves the earlier input
            // view in place.
            inputFieldView = scrollView
        }
    }

    @UiThread
    fun setHeaderDescription(description: String?) {
        requireView().findViewById<LinearLayout>(R.id.ega_hui_bottom_sheet_header).contentDescription = description
    }

    @UiThread
    fun setOnActionButtonClicked(fn: () -> Unit) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button)
            .setOnClickListener { fn() }
    }

    @UiThread
    fun setState(@HuiBottomSheetState state: Int) {
        // FULL_SCREEN does not touch the back button, and DEFAULT or NO_BACK do not undo what
        // FULL_SCREEN hides or changes.
        when (state) {
            DEFAULT -> {
                setBackButtonVisibility(true)
            }

            NO_BACK -> {
                setBackButtonVisibility(false)
            }

            FULL_SCREEN -> {
                requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_header).visibility = View.GONE
                requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_close).visibility = View.GONE

                // The same variable is reused for the sheet's params and then the content frame's
                // params, and the top margin of each is set to 0.
                var params =
                    requireView().findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet).layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 0
                params = requireView()
                    .findViewById<FrameLayout>(R.id.ega_hui_bottom_sheet_content).layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 0
                requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button).state =
                    FabState.Cancel
            }
        }
    }

    override fun setTitleVisibility(visible: Boolean) {
        requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_title)
            .setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    @UiThread
    fun showCloseIcon(visible: Boolean) {
        requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_close)
            .setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Keeps the left, top and right padding and sets the bottom padding to the bottom bar's
     * current height.
     */
    private fun applyBottomPadding(
        view: View,
        frag: HuiBottomSheetFragment
    ) {
        val scrollView = view
        scrollView.setPadding(
            scrollView.paddingLeft,
            scrollView.paddingTop,
            scrollView.paddingRight,
            frag.requireView()
                .findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet_bottom_view).height
        )
    }

    private fun setBackButtonVisibility(enable: Boolean) {
        requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_back).setVisibility(
            if (enable) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

    /**
     * Overload taking a raw View visibility constant, for callers that need GONE.
     */
    @UiThread
    fun setActionButtonVisibility(visibility: Int) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.ega_hui_bottom_sheet_action_button)
            .setVisibility(visibility)
    }

    /**
     * Called by popBackstack and clearBackstack after the keyboard is hidden and before
     * navigation; overrides must call super.
     */
    @CallSuper
    protected open fun onDismissed() {
    }

    private fun showConfirmationIfNeeded(
        needToShowPrompt: Boolean,
        callback: () -> Unit
    ) {
        if (needToShowPrompt) {
            // The callback runs only from the dialog's positive action; dismissing the dialog
            // leaves the sheet as it is.
            showDialog(EgaDialog.CloseConfirmation(positiveAction = { callback() }))
        } else {
            callback.invoke()
        }
    }

    /**
     * Runs on every global layout pass but returns at once unless an input field was registered.
     */
    private fun observeKeyboard(frag: HuiBottomSheetFragment = this) {
        inputFieldView?.apply {
            val scrollView = this
            frag.dispatchKeyboardChange { open ->
                frag.onKeyboardStateChanged(open)
                // Posted so the focus check runs after the layout pass that triggered the change.
                scrollView.post { scrollFocusedIntoView(frag, scrollView, open) }
            }
        }
    }

    private fun scrollFocusedIntoView(
        frag: HuiBottomSheetFragment,
        scrollView: View,
        isKeyboardOpen: Boolean
    ) {
        // Without a focused view there is nothing to scroll, and a hidden bottom bar or a field
        // that does not overlap it needs no adjustment.
        val currentFocus = frag.activity?.currentFocus ?: return
        val overlapView = frag.requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_bottom_view)
        if (overlapView.visibility == View.VISIBLE) {
            if (currentFocus.isOverlapping(overlapView)) {
                frag.requireView()
                    .findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet_bottom_view).postDelayed(
                        { adjustScrollForKeyboard(frag, scrollView, isKeyboardOpen) },
                        1L
                    )
            }
        }
    }

    /**
     * Looks up the view again because the sheet may be destroyed by the time this delayed call
     * runs.
     */
    private fun adjustScrollForKeyboard(
        frag: HuiBottomSheetFragment,
        scrollView: View,
        isKeyboardOpen: Boolean
    ) {
        val bottom =
            frag.view?.findViewById<ConstraintLayout>(R.id.ega_hui_bottom_sheet_bottom_view)
        if (bottom != null) {
            // The same distance is scrolled back on close: with a 120 px bottom bar, opening
            // scrolls by +120 and closing by −120.
            val jump = if (isKeyboardOpen) bottom.height else -bottom.height
            scrollView.scrollBy(0, jump)
        }
    }

    // A height change of more than 20% is taken as the keyboard opening or closing.
    private fun dispatchKeyboardChange(onChanged: (Boolean) -> Unit) {
        // Example: with a baseline of 2000 and a new height of 1400, the difference of 600 exceeds
        // 400, so the keyboard is reported open and 1400 becomes the baseline; a later 2000
        // differs by 600, which exceeds 280, and it is reported closed.
        val contentRootView = rootView ?: return
        val heightDiff = abs(lastContentHeight - contentRootView.height).toFloat()
        if (heightDiff > lastContentHeight * 0.2f) {
            onChanged(lastContentHeight > contentRootView.height)
            // The baseline moves only on a reported change, so several small changes never add up
            // to one.
            lastContentHeight = contentRootView.height
        }
    }

    /**
     * Public exit used by close, by a hidden back button and by a true action result; it pops
     * every overlay through the navigator rather than a single entry.
     */
    fun clearBackstack() {
        hideKeyboard()
        onDismissed()
        findNavigator().popOverlays()
    }
}
