/*
 * Bottom sheet that lets the user pick one quantity unit from `selectableQuantityUnits`, listed by
 * each unit's value. Tapping an item pops the navigation stack until it reaches a screen
 * implementing `UnitSelectionListener`. That screen receives the unit at the tapped index. The
 * action button is hidden, so a tap is the only way to choose.
 */
package com.ibm.health.ega.ui.medication.extension.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.extension.model.selectableQuantityUnits
import com.ibm.health.ui.HuiSelectableList
import com.ibm.health.ui.HuiSingleSelectableList
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class ExtensionsUnitSelectionBottomSheet : HuiBottomSheetFragment(),
    HuiBottomSheetDelegate {

    override fun onActionButtonClicked(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ega_extension_unit_selection_bottomsheet_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureTitle(getArgs<ExtensionsUnitSelectionBottomSheetNav>().title)
        setState(0)
        // Hidden because the choice is made by tapping a list item, not by confirming with the
        // button.
        setActionButtonVisibility(false)

        val unitSelectionList = requireView().findViewById<HuiSingleSelectableList>(R.id.extension_unit_selection_List)
        // Items keep the order of `selectableQuantityUnits`, so a clicked index maps straight back
        // to that list. Index 0 is its first unit.
        unitSelectionList.items = selectableQuantityUnits.map { HuiSelectableList.ListItem(it.value) }

        // Looks up the same list view again to attach the click handler.
        requireView().findViewById<HuiSingleSelectableList>(R.id.extension_unit_selection_List)
            .onItemClickListener = { index ->
            findNavigator().popUntil {
                if (it is UnitSelectionListener) {
                    it.onUnitSelected(selectableQuantityUnits[index])
                    true
                } else false
            }
        }
    }

    /**
     * Implemented by a screen lower in the navigation stack to receive the chosen unit.
     */
    interface UnitSelectionListener {
        fun onUnitSelected(unit: QuantityUnit)
    }
}
