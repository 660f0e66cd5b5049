/*
 * Hosts the permission change fragment inside a bottom sheet and connects that fragment's grant
 * callback to the presenter. Date picker results go to the first child fragment that implements
 * DatePickerListener. The IS_ADDING_PERMISSION argument decides between adding and editing, and
 * the presenter reads it to set the title and button state.
 */
package com.ibm.health.epa.ui.permission.change

import android.os.Bundle
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.common.datepicker.DatePickerListener
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import org.threeten.bp.LocalDate

class PermissionChangeBottomSheet : HuiBottomSheetFragment(), DatePickerListener {

    private val presenter by lazy { PermissionChangeBottomSheetPresenter() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter.bind(this)
        // Adds the child only when none exists, so a fragment manager restored after recreation
        // does not get a second copy.
        if (childFragmentManager.fragments.isEmpty()) {
            // The child gets the same arguments bundle, so it also sees the IS_ADDING_PERMISSION
            // flag.
            val fragment = PermissionChangeFragment().apply { this.arguments = this@PermissionChangeBottomSheet.arguments }
            fragment.permissionChangeListener = presenter::setPermissionGranted
            childFragmentManager.beginTransaction()
                .replace(
                    com.ibm.health.epa.ui.R.id.ega_hui_bottom_sheet_content,
                    fragment,
                    "PERMISSION_CHANGE_FRAGMENT"
                ).commit()
        }
    }

    override fun onDateSelected(selectedDate: LocalDate, dateType: DatePickerDateType) {
        // If no child implements DatePickerListener, the selected date is dropped.
        childFragmentManager.fragments.firstOrNull { it is DatePickerListener }
            ?.let { (it as? DatePickerListener)?.onDateSelected(selectedDate, dateType) }
    }

    override fun dateNotSelected() {
        childFragmentManager.fragments.firstOrNull { it is DatePickerListener }
            ?.let { (it as? DatePickerListener)?.dateNotSelected() }
    }

    /**
     * Missing arguments and a missing key both count as editing, not adding.
     */
    fun isAddingPermission(): Boolean = arguments?.getBoolean(IS_ADDING_PERMISSION) ?: false

    companion object {
        const val IS_ADDING_PERMISSION = "IS_ADDING_PERMISSION"
    }
}
