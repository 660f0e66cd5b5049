/*
 * A bottom sheet that shows two number pickers configured entirely from
 * HuiTwoRangePickerBottomSheetNav arguments and reports the chosen pair back to an earlier screen.
 * The title and button text come from the arguments when the view is created, and getDelegate then
 * applies each picker's range, default value and optional display labels. When the action button
 * is pressed, the current picker values are read and handed, together with any matching labels, to
 * the first destination passed to popUntil that implements TwoRangePickerListener.
 */
package com.ibm.health.ega.ui.medication.extension.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

/**
 * Displays a BottomSheet with two pickers.
 */
class HuiTwoRangePickerBottomSheet : HuiBottomSheetFragment(), HuiBottomSheetDelegate {

    /**
     * Read lazily on first access, so it must not be touched before the fragment has its
     * arguments.
     */
    private val navArgs: HuiTwoRangePickerBottomSheetNav by lazy { getArgs<HuiTwoRangePickerBottomSheetNav>() }

    internal fun getLoadingDialogManager() = navArgs

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_hui_two_range_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing title becomes an empty string, and a missing button label falls back to
        // R.string.ega_ok.
        configureTitle(getLoadingDialogManager().title ?: "")
        configureActionButtonText(getLoadingDialogManager().buttonTextResId ?: R.string.ega_ok)

        // This must run after onCreateView, because the picker setup looks the pickers up through
        // requireView.
        this.getDelegate()
    }

    private fun getDelegate() {
        // The range is set before the value so that NumberPicker can keep the default inside
        // min..max. Display labels are optional, but NumberPicker rejects a label array shorter
        // than max - min + 1.
        requireView().findViewById<NumberPicker>(R.id.picker_one).apply {
            minValue = getLoadingDialogManager().pickerOneMinValue
            maxValue = getLoadingDialogManager().pickerOneMaxValue
            value = getLoadingDialogManager().pickerOneDefaultValue
            getLoadingDialogManager().pickerOneDisplayValues?.let { displayedValues = it.toTypedArray() }
        }

        requireView().findViewById<NumberPicker>(R.id.picker_two).apply {
            minValue = getLoadingDialogManager().pickerTwoMinValue
            maxValue = getLoadingDialogManager().pickerTwoMaxValue
            value = getLoadingDialogManager().pickerTwoDefaultValue
            getLoadingDialogManager().pickerTwoDisplayValues?.let { displayedValues = it.toTypedArray() }
        }
    }

    override fun onActionButtonClicked(): Boolean {
        // NumberPicker.value is the picker value itself, and below it is used directly as the
        // index into the label list.
        val selectedOnePosition = requireView().findViewById<NumberPicker>(R.id.picker_one).value
        val selectedTwoPosition = requireView().findViewById<NumberPicker>(R.id.picker_two).value

        // The lambda calls the listener and returns true only for a destination that implements
        // TwoRangePickerListener, and returns false for every other destination.
        findNavigator().popUntil {
            (it as? TwoRangePickerListener)?.also { listener ->
                val valueOne = getLoadingDialogManager().pickerOneDisplayValues?.get(selectedOnePosition)
                val valueTwo = getLoadingDialogManager().pickerTwoDisplayValues?.get(selectedTwoPosition)

                listener.onValuesSelected(
                    index1 = selectedOnePosition,
                    value1 = valueOne,
                    index2 = selectedTwoPosition,
                    value2 = valueTwo
                )
            } != null
        }

        return false
    }

    /**
     * index1 and index2 are the raw picker values, and value1 and value2 are the matching labels
     * or null.
     */
    interface TwoRangePickerListener {
        fun onValuesSelected(
            index1: Int,
            value1: String?,
            index2: Int,
            value2: String?
        )
    }
}
