/*
 * A bottom sheet that lists predefined intake intervals, highlights the one passed in, and sends
 * the tapped interval to the first destination passed to popUntil that implements
 * IntervalSelectionListener. There is no action button. For a custom interval, a row pushes
 * HuiTwoRangePickerBottomSheet with a count picker and a Day/Week unit picker, both preset from
 * the current Repeat. List positions map back to Repeat values through the iteration order of
 * predefinedRepeatValues, which both the list items and the click handler rely on.
 */
package com.ibm.health.ega.ui.medication.extension.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ibm.ega.android.communication.models.items.PeriodUnit
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.extension.model.predefinedRepeatValues
import com.ibm.health.ui.HuiSelectableList
import com.ibm.health.ui.HuiSingleSelectableList
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import kotlin.math.roundToInt

class IntervalSelectionBottomSheet : HuiBottomSheetFragment(), HuiBottomSheetDelegate {

    /**
     * The current interval from the arguments, which may be null when nothing has been chosen yet.
     */
    private val selectedRepeat by lazy { getArgs<IntervalSelectionBottomSheetNav>().selectedItem }

    private val delegate get() = selectedRepeat

    /**
     * A new instance is built on every access and calls getString, so it is read only from the
     * click listener while the fragment is attached.
     */
    private val loadingDialogManager: HuiTwoRangePickerBottomSheetNav
        get() {
            return HuiTwoRangePickerBottomSheetNav(
                title = getString(R.string.ega_medication_add_active_medication_custom_intake_interval),
                buttonTextResId = R.string.ega_confirm,
                pickerOneMinValue = 1,
                pickerOneMaxValue = 52,
                pickerOneDefaultValue = delegate?.period?.roundToInt() ?: 1,
                pickerOneDisplayValues = null,
                pickerTwoMinValue = 0,
                pickerTwoMaxValue = 1,
                pickerTwoDefaultValue = if (delegate?.periodUnit == PeriodUnit.WEEK) 1 else 0,
                // this will only display Day or Week in the NumberPicker
                pickerTwoDisplayValues = listOf(
                    getString(R.string.ega_active_medication_custom_interval_day),
                    getString(R.string.ega_active_medication_custom_interval_week)
                )
            )
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_extension_interval_selection_bottomsheet_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureTitle(getString(R.string.ega_medication_add_active_medication_select_intake_interval))
        setState(0)
        // The action button is hidden, because a choice is made by tapping a row.
        setActionButtonVisibility(false)

        requireView().findViewById<TextView>(R.id.intake_other_period_nav)
            .setOnClickListener { findNavigator().push(loadingDialogManager) }

        requireView().findViewById<HuiSingleSelectableList>(R.id.extension_period_selection_List).apply {
            // One row is added per map entry, labelled with the string resource stored as the key.
            items = predefinedRepeatValues.map {
                HuiSelectableList.ListItem(getString(it.key))
            }

            delegate?.also {
                // indexOf compares with equals. If no predefined Repeat equals the current one, -1
                // is assigned.
                val position = predefinedRepeatValues.values.indexOf(it)
                selectedPosition = position
            }

            // The position is turned back into a Repeat through values in the same map order as
            // the rows. For example, tapping the second row sends the second predefined value.
            onItemClickListener = { position ->
                findNavigator().popUntil {
                    (it as? IntervalSelectionListener)?.also { listener ->
                        listener.onIntervalSelected(predefinedRepeatValues.values.toList()[position])
                    } != null
                }
            }
        }
    }

    override fun onActionButtonClicked(): Boolean = false

    interface IntervalSelectionListener {
        fun onIntervalSelected(selection: Repeat)
    }

    companion object
}
