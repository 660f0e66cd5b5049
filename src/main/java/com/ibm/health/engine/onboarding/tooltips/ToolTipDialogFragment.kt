package com.ibm.health.engine.onboarding.tooltips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ibm.health.engine.R

/**
 *  This dialog fragment is only a wrapper for the actual view class providing
 *  the tool tips overlay view.
 */
class ToolTipDialogFragment : DialogFragment() {

    /**
     * Assigned only by getInstance. It must be set before onViewCreated, or reading it throws.
     */
    private lateinit var maskSetup: (ToolTipMaskView) -> Unit

    init { isCancelable = true }

    /**
     * A full-screen theme lets the mask cover the whole screen.
     */
    override fun getTheme() = R.style.EgaHuiFullScreenDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ToolTipMaskView(requireContext())

    /**
     * The mask is configured only after its view exists. A view of another type is left
     * unconfigured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::maskSetup.isInitialized) {
            // A recreated instance has no setup and cannot rebuild its mask, so it is closed.
            dismissAllowingStateLoss()
            return
        }
        (view as? ToolTipMaskView)?.let(maskSetup)
    }

    /**
     * Dismisses any tooltip already shown under the same tag, so only one is visible. Allowing
     * state loss avoids an exception after the state has been saved.
     */
    fun showSafe(supportFragmentManager: FragmentManager) {
        (supportFragmentManager.findFragmentByTag(TAG) as? DialogFragment)
            ?.dismissAllowingStateLoss()
        supportFragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
    }

    companion object {
        /**
         * All instances share this tag; showSafe relies on it to find the previous tooltip.
         */
        private val TAG: String? = ToolTipDialogFragment::class.simpleName

        /**
         *  The entry point for creating the fragment holding the custom
         *  view with the mask.
         *
         *  @param targetView is the view the mask focuses and creates a holed
         *   out hole in
         *  @param isTargetCircle determines that hole to be a circle
         *  @param addSpacePx sets the margin (padding) around the holed out
         *   focus to keep some room and space
         *  @param dialogView hands over a configured dialog card which
         *   will then be set and added to the mask
         */
        fun getInstance(
            targetView: View? = null,
            isTargetCircle: Boolean = false,
            addSpacePx: Int = 0,
            dialogView: View
        ) = ToolTipDialogFragment().also { fragment ->
            fragment.maskSetup = { view ->
                targetView?.let { // only set a target if one is given
                    // Without a target, no hole is cut and only the dialog card is shown.
                    view.setTargetView(it, isTargetCircle, addSpacePx)
                }
                view.setDialogView(dialogView)
                (dialogView as? OnboardingDialogCard)?.let {
                    // Any card button click then closes this whole fragment along with its mask.
                    it.setOnDismissListener { fragment.dismissAllowingStateLoss() }
                }
            }
        }
    }
}
