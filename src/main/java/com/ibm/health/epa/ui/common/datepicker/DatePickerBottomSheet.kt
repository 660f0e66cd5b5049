/*
 * Hosts the date picker inside a bottom sheet. getInstance packs the range, preselected date,
 * title and date type into the arguments. Once the activity exists, the sheet sets its title and
 * confirm button and places a DatePickerFragment that reads the same bundle. Leaving through the
 * back stack or a back press tells the nearest DatePickerListener that no date was chosen, while
 * confirming is handled by the child fragment.
 */
package com.ibm.health.epa.ui.common.datepicker

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import org.threeten.bp.LocalDate

class DatePickerBottomSheet : HuiBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The title resource comes from the arguments, falling back to the default picker title
        // when there are no arguments.
        configureTopView(
            title = getString(arguments?.getInt(POPUP_TITLE_TEXT) ?: R.string.epa_document_choose_date_popup_title),
        )

        configureActionButtonText(R.string.ega_confirm)

        val fragment = DatePickerFragment()
        // Reusing the sheet's own bundle lets the child read the dates and date type under the
        // same keys.
        fragment.arguments = arguments

        childFragmentManager
            .beginTransaction()
            .replace(R.id.ega_hui_bottom_sheet_content, fragment, "DATE_PICKER_FRAGMENT")
            .commit()
    }

    /**
     * This path and handleBackPress both notify the listener first and then run the normal
     * dismissal.
     */
    override fun popBackstack() {
        notifyDateNotSelected()
        super.popBackstack()
    }

    override fun handleBackPress(fragmentManager: FragmentManager): Boolean {
        notifyDateNotSelected()
        return super.handleBackPress(fragmentManager)
    }

    // Tells the listening fragment that the sheet was left without choosing a date.
    private fun notifyDateNotSelected() {
        (findNavigator().findFragment { it is DatePickerListener } as? DatePickerListener)?.dateNotSelected()
    }

    companion object {
        const val SELECTED_DATE = "SELECTED_DATE"
        const val END_RANGE_DATE = "END_RANGE_DATE"
        const val START_RANGE_DATE = "START_RANGE_DATE"
        const val POPUP_TITLE_TEXT = "POPUP_TITLE_TEXT"
        const val DATE_TYPE = "DATE_TYPE"

        fun getInstance(
            startDate: LocalDate?,
            endDate: LocalDate?,
            selectedDate: LocalDate?,
            @StringRes title: Int? = null,
            dateType: DatePickerDateType = DatePickerDateType.START,
        ) =
            DatePickerBottomSheet().apply {
                // LocalDate and the enum go in as Serializable values, which DatePickerFragment
                // reads back with getSerializable; null dates are stored as null and read back as
                // missing.
                arguments = bundleOf(
                    SELECTED_DATE to selectedDate,
                    START_RANGE_DATE to startDate,
                    END_RANGE_DATE to endDate,
                    POPUP_TITLE_TEXT to (title ?: R.string.epa_document_choose_date_popup_title),
                    DATE_TYPE to dateType,
                )
            }
    }
}
