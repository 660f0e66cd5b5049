/*
 * Holds two number pickers for the count and unit of a notification period. The sheet copies count
 * and type in before the view exists, and onViewCreated loads them into the pickers.
 * onActionButtonClicked reads both pickers back and passes them to the parent
 * PredefinedNotificationTimeRangeBottomSheet. binding lives only between onCreateView and
 * onDestroyView.
 */
package com.ibm.health.epa.ui.settings.notification.period.predefined

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.epa.ui.databinding.EpaPredefinedNotificationTimeRangeFragmentBinding
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate

/**
 * Two pickers: the count (1 to MAX_COUNT) and its unit.
 */
class PredefinedNotificationTimeRangeFragment : Fragment(), HuiBottomSheetDelegate {

    var count: Int = 1
    var type: TimeRangeTypeItem = TimeRangeTypeItem.MONTHS

    private var binding: EpaPredefinedNotificationTimeRangeFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EpaPredefinedNotificationTimeRangeFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.epaNumberPicker?.apply {
            minValue = 1
            maxValue = MAX_COUNT
            // An out-of-range start value is clamped, so 0 shows as 1 and 20 shows as 12.
            value = count.coerceIn(1, MAX_COUNT)
        }
        binding?.epaPeriodTypePicker?.apply {
            minValue = 0
            // Picker index equals the enum ordinal (WEEKS 0, MONTHS 1), so the order of
            // TimeRangeTypeItem entries fixes both the labels and the value read back in
            // onActionButtonClicked.
            maxValue = TimeRangeTypeItem.values().size - 1
            displayedValues = TimeRangeTypeItem.values().map { getString(it.title) }.toTypedArray()
            value = type.ordinal
        }
    }

    override fun onDestroyView() {
        // The view is released here, so later calls find binding null.
        binding = null
        super.onDestroyView()
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = false

    /**
     * Hands the choice to the sheet, which closes only this popup.
     */
    override fun onActionButtonClicked(): Boolean {
        // Without a view there is nothing to read, and no period is reported.
        val pickers = binding ?: return false
        (parentFragment as? PredefinedNotificationTimeRangeBottomSheet)?.onPeriodSelected(
            pickers.epaNumberPicker.value,
            TimeRangeTypeItem.values()[pickers.epaPeriodTypePicker.value]
        )
        // The sheet's onPeriodSelected already calls popBackstack.
        return false
    }

    private companion object {
        const val MAX_COUNT = 12
    }
}
