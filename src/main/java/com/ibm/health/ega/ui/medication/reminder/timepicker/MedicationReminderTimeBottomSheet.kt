/*
 * Lets the user change the reminder time for one medication daytime in a bottom sheet. The nav
 * args preset a 24-hour TimePicker and fill the explanatory text. The action button hands the
 * daytime and the picked time to MedicationReminderTimeState, which saves them and then calls
 * notifyClosing on this fragment as its event listener. notifyClosing then pops navigation,
 * refreshing the first Refreshable destination.
 */
package com.ibm.health.ega.ui.medication.reminder.timepicker

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TimePicker
import com.ensody.reactivestate.android.reactiveState
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getTitleResId
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.reminder.MedicationReminderEvents
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.fab.FabState
import org.threeten.bp.LocalTime

class MedicationReminderTimeBottomSheet : HuiBottomSheetFragment(), HuiBottomSheetDelegate,
    MedicationReminderEvents {

    private val navArgs: MedicationReminderTimeBottomSheetNav by lazy { getArgs() }
    private val state: MedicationReminderTimeState by reactiveState {
        MedicationReminderTimeState(scope, egaDeps.useCases.medicationReminderSetTimingUseCase())
    }

    override fun notifyClosing() {
        // RefreshPredicate calls refresh() on a Refreshable entry and returns true, so the first
        // Refreshable entry checked is refreshed and meets the stop condition; null entries are
        // rejected before the predicate sees them.
        findNavigator().popUntil { it != null && RefreshPredicate(it) }
    }

    override fun shouldShowConfirmationAlertBeforeCancelling() = true

    override fun onActionButtonClicked(): Boolean {
        // TimePicker.hour and minute exist from API 23 (M); older devices use the deprecated
        // currentHour and currentMinute instead.
        val time = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocalTime.of(
                (view?.findViewById<View>(R.id.ega_medication_reminder_time_picker) as TimePicker).hour,
                (view?.findViewById<View>(R.id.ega_medication_reminder_time_picker) as TimePicker).minute
            )
        } else {
            @Suppress("DEPRECATION")
            LocalTime.of(
                (view?.findViewById<View>(R.id.ega_medication_reminder_time_picker) as TimePicker).currentHour,
                (view?.findViewById<View>(R.id.ega_medication_reminder_time_picker) as TimePicker).currentMinute
            )
        }
        // Saving and closing continue asynchronously in the state; this method does not wait for
        // them.
        state.onFabClicked(navArgs.medicationDaytime, time)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureTopView(getString(R.string.ega_medication_plan_intake_reminder_time_change_title))

        actionButtonState = FabState.Next

        // inflate the view into the sheet's container
        LayoutInflater.from(view.context).inflate(
            R.layout.ega_medication_reminder_time_fragment,
            view.findViewById<ViewGroup>(R.id.ega_hui_bottom_sheet_content),
            true
        )

        // Must run after the inflation above, since the text view and picker are found only inside
        // that layout. The lowercased daytime title fills two placeholders, and time.toString()
        // prints 08:00 for 8 o'clock, adding seconds only when they are non-zero.
        val time = navArgs.time
        val daytime = getString(navArgs.medicationDaytime.getTitleResId()).lowercase()
        (this.view?.findViewById<View>(R.id.ega_medication_reminder_time_text) as TextView).text = getString(
            R.string.ega_medication_plan_intake_reminder_time_change_text,
            daytime,
            time.toString(),
            daytime
        )

        with(this.view?.findViewById<View>(R.id.ega_medication_reminder_time_picker) as TimePicker) {
            descendantFocusability = TimePicker.FOCUS_BLOCK_DESCENDANTS
            setIs24HourView(true)
            // Same API 23 split as in onActionButtonClicked; any seconds in the given time are
            // dropped, since the picker holds only hours and minutes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hour = time.hour
                minute = time.minute
            } else {
                @Suppress("DEPRECATION")
                currentHour = time.hour
                @Suppress("DEPRECATION")
                currentMinute = time.minute
            }
        }
    }
}
