/*
 * Shows a single-choice list for the SelectionType in its arguments and hands the tapped entry
 * back to the screen that opened it. Its SelectionView properties read and write the
 * HuiSingleSelectableList directly. This lets the presenter, bound from onStart to onStop, fill
 * the list and preselect the earlier choice. A click pops navigation until a SelectedItemListener
 * destination takes the value. The parent fragment must be a HuiBottomSheet, because the list is
 * handed to it as content and the cast fails otherwise.
 */
package com.ibm.health.epa.ui.document.upload.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet.Companion.SELECTED_ITEM
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet.Companion.SELECTION_TYPE
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet.Companion.SelectionType
import com.ibm.health.ui.HuiSelectableList
import com.ibm.health.ui.HuiSingleSelectableList
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate

class SelectionFragment : BaseFragment(), HuiBottomSheetDelegate, SelectionView {

    private val presenter: SelectionPresenter by lazy { SelectionPresenter(baseEpaDeps.document.languagesProvider()) }

    override val selectionType: SelectionType
        get()= arguments?.getSerializable(SELECTION_TYPE) as SelectionType
    
    /**
     * The getter maps the widget's items back to their titles, so reading after a set returns the
     * same strings in the same order; both accessors throw if the view does not exist yet.
     */
    override var list: List<String>
        get() = requireView().findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list).items.map { it.title }
        set(value) {
            requireView().findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list).items = value.map { HuiSelectableList.ListItem(it) }
        }

    /**
     * With no selection (position -1) it returns the SELECTED_ITEM argument, or "" if that is
     * absent; otherwise it returns the title at the selected position.
     */
    override val selectedItem: String
        get() = if (selectedPosition == -1) {
            arguments?.getString(SELECTED_ITEM, "") ?: ""
        } else {
            list[selectedPosition]
        }

    override var selectedPosition: Int
        get() = requireView().findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list).selectedPosition
        set(value) {
            requireView().findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list).selectedPosition = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.epa_common_selection, container, false)

    /**
     * Binding here means the list and preselection are rebuilt each time the fragment starts,
     * after onViewCreated, so the view-backed properties are usable.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = requireView().findViewById<HuiSingleSelectableList>(R.id.epa_selectable_list)
        list.setNoClearSelection()
        // The click argument is ignored: the chosen value comes from selectedItem, which reads the
        // widget's selectedPosition.
        list.onItemClickListener = { _ ->
            popWithSelection()
        }
        // Only facility selection gets custom spoken hints; other types use the list's default
        // accessibility.
        list.accessibilityProvider = if (selectionType == SelectionType.HEALTH_CARE_FACILITY) {
            facilityAccessibility(list)
        } else {
            null
        }
        (parentFragment as HuiBottomSheet).setContentView(list)
    }

    /**
     * Builds a per-position function returning null paired with a hint that switches between the
     * deselect and select texts depending on whether that position is selected.
     */
    private fun facilityAccessibility(list: HuiSelectableList) = { position: Int ->
        null to getString(
            if (list.isSelected(position)) {
                R.string.epa_deselect_facility_accessibility
            } else {
                R.string.epa_select_facility_accessibility
            }
        )
    }

    private fun popWithSelection() {
        // Read once before popping, so every destination that is checked sees the same value.
        val selectedItem = selectedItem
        // Pops back to the first destination that listens for the selection and hands it the chosen item
        findNavigator().popUntil {
            // Destinations that are not listeners get no call and yield false; a listener is
            // notified first and then yields true.
            val listener = it as?SelectedItemListener
            listener?.onNewItemSelected(selectionType, selectedItem)
            listener != null
        }
    }

    /**
     * Reports every action-button click as not handled; the sheet hides that button anyway.
     */
    override fun onActionButtonClicked(): Boolean = false

}
