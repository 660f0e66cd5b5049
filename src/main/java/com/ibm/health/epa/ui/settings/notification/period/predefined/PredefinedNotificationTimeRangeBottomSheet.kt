/*
 * Shows the period pickers in a bottom sheet and reports the outcome through callback. The caller
 * sets callback, count and type before the sheet's activity is created. onActivityCreated then
 * copies count and type into a new PredefinedNotificationTimeRangeFragment, which calls
 * onPeriodSelected on confirmation. periodSelected decides in onDismissed whether
 * onPeriodNotSelected is also sent.
 */
package com.ibm.health.epa.ui.settings.notification.period.predefined

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

/**
 * Popup for a period of some weeks or months. Leaving it without the action button reports
 * onPeriodNotSelected.
 */
class PredefinedNotificationTimeRangeBottomSheet : HuiBottomSheetFragment() {

    var callback: PeriodTypeCallback? = null
    var count: Int = 1
    var type: TimeRangeTypeItem = TimeRangeTypeItem.MONTHS

    private var periodSelected = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(R.string.epa_notifications_timerange_custom_period))
        configureActionButtonText(R.string.epa_ok)
        val fragment = PredefinedNotificationTimeRangeFragment()
        fragment.count = count
        fragment.type = type
        childFragmentManager.beginTransaction()
            .replace(R.id.ega_hui_bottom_sheet_content, fragment, "PREDEFINED_TIME_RANGE_FRAGMENT")
            .commit()
    }

    fun onPeriodSelected(number: Int, period: TimeRangeTypeItem) {
        // This is set before popBackstack, so the dismissal that follows sees a choice and stays
        // silent.
        periodSelected = true
        callback?.retrieveSelectedPeriod(number, period)
        popBackstack()
    }

    override fun onDismissed() {
        super.onDismissed()
        if (!periodSelected) {
            callback?.onPeriodNotSelected()
        }
    }
}
