/*
 * Shows the list of specialities inside the bottom sheet and hands the user's choice back. When
 * the view is created, it fills a selectable list from SpecialitySelectState, preselects the entry
 * equal to the navigation argument and registers the list as the sheet's content. A click looks up
 * the item and pops the navigator until a SpecialityCallback is found, which then receives the
 * choice.
 */
package com.ibm.health.epa.ui.permission.add.search.speciality

import android.os.Bundle
import android.view.View
import com.ensody.reactivestate.android.reactiveState
import com.ibm.health.common.android.utils.viewBinding
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.epa.ui.databinding.EpaSpecialitySelectBinding
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiSelectableList
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate

class SpecialitySelectFragment :
    CommonBaseFragment(),
    HuiBottomSheetDelegate {

    private val binding by viewBinding(EpaSpecialitySelectBinding::inflate)
    private val navArgs: SpecialitySelectBottomSheetNav by lazy { getArgs<SpecialitySelectBottomSheetNav>() }
    private val state: SpecialitySelectState by reactiveState { SpecialitySelectState(scope) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.epaSelectableList) {
            setNoClearSelection()
            onItemClickListener = {
                onSpecialityClicked(it)
            }
            items = state.specializations.map { HuiSelectableList.ListItem(it) }
            // indexOf gives -1 when the passed specialization is not in the list, for example when
            // it is empty.
            selectedPosition = state.specializations.indexOf(navArgs.specialization)
        }

        (parentFragment as? HuiBottomSheet)?.setContentView(
            binding.epaSelectableList
        )
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return super<HuiBottomSheetDelegate>.shouldShowConfirmationAlertBeforeBackPress()
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return super<HuiBottomSheetDelegate>.shouldShowConfirmationAlertBeforeCancelling()
    }

    private fun onSpecialityClicked(position: Int) {
        // An out-of-range position yields an empty string rather than an exception.
        val specializationClicked = state.specializations.getOrNull(position) ?: ""
        // Destinations that are not a SpecialityCallback map to null here; if the search returns
        // null, the safe call skips the update.
        findNavigator().popUntilFound(includePredicate = false) {
            it as? SpecialityCallback
        }?.triggerSpecialityUpdate(specializationClicked)
    }

    override fun onActionButtonClicked(): Boolean = false
}
