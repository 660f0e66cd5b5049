/*
 * Bottom sheet that shows the title of the tab owning a promoted feature, followed by a list of
 * that feature's entries. Its arguments come from SectionPromotionBottomSheetNav and are read
 * lazily, the first time they are used. onCreateView places the inflated content inside the base
 * sheet's content container. onViewCreated then configures the sheet's chrome and registers a
 * one-time layout check on the "new" badge.
 */
package com.ibm.health.engine.features.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.contract.features.SectionPromotionItemEntry
import com.ibm.health.engine.R
import com.ibm.health.engineDeps
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.isCompletelyDisplayed
import com.ibm.health.ui.util.updateMargins

internal class SectionPromotionBottomSheet : HuiBottomSheetFragment(), HuiBottomSheetDelegate {

    /**
     * The navigation arguments double as the data source for the title and the list.
     */
    private val bottomSheetDelegate
        get() = navArgs.value

    private val navArgs = lazy { getArgs<SectionPromotionBottomSheetNav>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The content is added only when the base class returns a view. Otherwise null is passed
        // through and nothing is bound.
        val bottomSheetView = super.onCreateView(inflater, container, savedInstanceState)

        if (bottomSheetView != null) {
            val contentView = inflater.inflate(R.layout.engine_hui_section_promotion_fragment, container, false)
            bindTitle(contentView.findViewById(R.id.engine_section_promotion_title), bottomSheetDelegate.featureTabId)
            bindList(contentView.findViewById(R.id.engine_section_promotion_list), bottomSheetDelegate.items)
            bottomSheetView.findViewById<ViewGroup>(R.id.ega_hui_bottom_sheet_content).addView(contentView)
        }

        return bottomSheetView
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = false

    override fun onActionButtonClicked(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureTopView(null, null, 0)
        showCloseIcon(false)
        setState(1)
        configureActionButtonText(R.string.engine_new_feature_begin_button_title)

        // This must run after super.onViewCreated, because it relies on requireView to find the
        // badge.
        getLoadingDialogManager()
    }

    // Moves the "new" badge below the title when it does not fit completely next to it
    private fun getLoadingDialogManager() {
        val layoutListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                changedView: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                if (changedView != null) {
                    // The badge keeps its layout position whenever it is fully displayed.
                    if (!changedView.isCompletelyDisplayed) {
                        val constraints = ConstraintSet()
                        constraints.clone(
                            requireView().findViewById<ConstraintLayout>(R.id.engine_section_promotion_container),
                        )

                        // The old top, start and bottom links are cleared first, so the new
                        // anchors do not combine with the previous placement.
                        constraints.clear(R.id.engine_section_promotion_new_badge, ConstraintSet.TOP)
                        constraints.clear(R.id.engine_section_promotion_new_badge, ConstraintSet.START)
                        constraints.clear(R.id.engine_section_promotion_new_badge, ConstraintSet.BOTTOM)

                        constraints.connect(
                            R.id.engine_section_promotion_new_badge,
                            ConstraintSet.START,
                            R.id.engine_section_promotion_container,
                            ConstraintSet.START,
                            0,
                        )
                        // After this call, the badge sits under the title and is aligned to the
                        // container's start.
                        constraints.connect(
                            R.id.engine_section_promotion_new_badge,
                            ConstraintSet.TOP,
                            R.id.engine_section_promotion_title,
                            ConstraintSet.BOTTOM,
                            resources.getDimensionPixelOffset(R.dimen.ega_grid_two),
                        )

                        constraints.applyTo(
                            requireView().findViewById<ConstraintLayout>(R.id.engine_section_promotion_container),
                        )

                        // The margins are adjusted after applyTo, so that the constraint change
                        // does not undo them.
                        requireView().findViewById<View>(R.id.engine_section_promotion_new_badge).updateMargins(
                            resources.getDimensionPixelOffset(R.dimen.ega_grid_zero),
                            resources.getDimensionPixelOffset(R.dimen.ega_grid_one),
                        )
                    }
                }

                // The listener removes itself after the first callback, whether or not the badge
                // was moved, so the check runs once per view.
                changedView?.removeOnLayoutChangeListener(this)
            }
        }

        // The listener is registered on the badge itself, so changedView in the callback is the
        // badge.
        requireView().findViewById<TextView>(R.id.engine_section_promotion_new_badge)
            .addOnLayoutChangeListener(layoutListener)
    }

    override fun onClickOutside() = onClose()

    private fun bindTitle(view: TextView, featureTabId: String) {
        // Searches the tab entries of every embedded module for the first one whose identifier
        // name equals featureTabId. If none matches, the title keeps its layout text.
        val tabOwningTheFeature = engineDeps
            .healthEngine
            .embeddedModules
            .value
            .flatMap { it.tabEntries }
            .firstOrNull { it.identifier.name == featureTabId }

        if (tabOwningTheFeature != null) {
            view.setText(tabOwningTheFeature.titleStringRes)
        }
    }

    private fun bindList(view: ListView, items: List<SectionPromotionItemEntry>) {
        view.adapter = SectionPromotionAdapter(items = items)
    }
}
