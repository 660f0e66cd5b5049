/*
 * Shows a bottom sheet where the user switches medication intake reminders on or off and sees a
 * time for each daytime. On view creation it inflates its layout into the sheet content and builds
 * one list item per MedicationDaytime except MISC. It fills those items from the nav args, and an
 * autoRun then re-renders them whenever state.medicationTimings changes. Tapping the switch
 * enables or disables the timing rows and opens an info or confirm dialog, whose flags let
 * onResume show it again. Save hands the switch value to the state, and closing pops back to the
 * nearest ClosingListener.
 */
package com.ibm.health.ega.ui.medication.reminder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.reminder.timepicker.MedicationReminderTimeBottomSheetNav
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.dialog.EgaDialog
import kotlinx.android.synthetic.main.ega_medication_reminder_fragment.*
import org.threeten.bp.LocalTime

class MedicationReminderBottomSheet : HuiBottomSheetFragment(),
  HuiBottomSheetDelegate,
  MedicationReminderEvents,
  Refreshable {
  interface ClosingListener {
    fun onMedicationReminderFragmentClose()
  }

  private val args by lazy { getArgs<MedicationReminderBottomSheetNav>() }
  private val state by reactiveState {
    MedicationReminderState(scope, egaDeps.useCases.medicationReminderWatchTimingUseCase(), egaDeps.useCases.medicationReminderSetStatusUseCase(), egaDeps.notification.provideMedicationReminderNotificationUseCase())
  }
  /**
   * Keyed by daytime and filled once in hideKeyboard, so setTimings and the enable helpers do
   * nothing before that call.
   */
  private val listItems = mutableMapOf<MedicationDaytime, MedicationReminderListItem>()
  /**
   * Each flag is true while its dialog is up and is cleared by that dialog's button actions.
   */
  private var deactivateDialogShown = false
  private var notificationDialogShown = false

  private fun onReminderSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
    // Setting isChecked in code (setBackButtonVisibility, the cancel action) also fires this
    // listener, so the pressed check keeps those changes from opening a dialog.
    if (buttonView.isPressed) {
      setTimingsEnabled(isChecked)
      when (isChecked) {
        true -> adjustContentConstraints()
        else -> configureAccessibility()
      }
    }
  }

  private fun hideKeyboard() {
    // MISC gets no row, so for it setTimings has nothing to fill and no click handler is set.
    MedicationDaytime.values().filterNot { it == MedicationDaytime.MISC }.forEach { daytime ->
      val view = MedicationReminderListItem(ega_medication_reminder_timings_list.context).also { listItems[daytime] = it }
      ega_medication_reminder_timings_list.addView(view)
    }
    // Rows must exist before setTimings, and the listener is attached after the initial switch
    // value is set.
    setTimings(args.timings)
    setBackButtonVisibility(args.reminderActive)
    ega_medication_reminder_switch.setOnCheckedChangeListener(::onReminderSwitchChanged)
  }

  private fun adjustContentConstraints() {
    val dialogAction: (Context) -> Unit = {
      notificationDialogShown = false
    }

    showDialog(
      EgaDialog.Message(
        positiveButtonText = R.string.ega_ok,
        titleRes = R.string.ega_common_service_agreement_hint_title,
        messageRes = R.string.ega_medication_plan_intake_reminder_notification_text,
        isCancelable = false,
        positiveAction = dialogAction
      )
    )
    notificationDialogShown = true
  }

  private fun configureAccessibility() {
    val dialogAction: (Context) -> Unit = {
      deactivateDialogShown = false
    }
    val onCancelAction: (Context) -> Unit = {
      ega_medication_reminder_switch.isChecked = true
      deactivateDialogShown = false
    }

    showDialog(
      EgaDialog.Message(
        positiveButtonText = R.string.ega_medication_plan_deactivate_intake_reminder_deactivate_btn_label,
        negativeButtonText = R.string.ega_cancel,
        titleRes = R.string.ega_medication_plan_deactivate_intake_reminder_alert_title,
        messageRes = R.string.ega_medication_plan_deactivate_intake_reminder_alert_text,
        isCancelable = false,
        positiveAction = dialogAction,
        negativeAction = onCancelAction
      )
    )
    deactivateDialogShown = true
  }

  /**
   * Each call replaces every row's click listener, so a tap opens the picker with the timings from
   * the latest call.
   */
  private fun setTimings(medicationTimings: MedicationTimings) = listItems.forEach { (day, item) ->
    item.setValues(day, medicationTimings.getTime(day))
    item.setOnClickListener { onTimingItemClicked(medicationTimings, day) }
  }

  override fun notifyClosing() {
    // Pops screens until the first ClosingListener is reached, which is notified and left on the
    // stack.
    findNavigator().popUntil {
      if (it is ClosingListener) {
        it.onMedicationReminderFragmentClose()
        true
      } else false
    }
  }

  override fun onActionButtonClicked(): Boolean {
    state.onBottomSheetFabClicked(ega_medication_reminder_switch.isChecked)
    return false
  }

  override fun onResume() {
    super.onResume()
    // Show again any dialog that was open when the fragment was paused
    if (deactivateDialogShown) {
      // This runs before the one below, so if both flags were set, the deactivate dialog is
      // requested first.
      configureAccessibility()
    }
    if (notificationDialogShown) {
      adjustContentConstraints()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    configureTopView(getString(R.string.ega_medication_plan_intake_reminder_label))
    configureActionButtonText(R.string.ega_common_form_sheet_label_save)
    LayoutInflater.from(view.context)
      .inflate(R.layout.ega_medication_reminder_fragment, view.findViewById<ViewGroup>(R.id.ega_hui_bottom_sheet_content), true)
    // Builds the rows before autoRun, whose first run calls setTimings on them.
    hideKeyboard()
    autoRun {
      // Reading through get makes this block run again each time medicationTimings changes.
      val timings = get(state.medicationTimings)
      // Keeps the rows' enabled state matched to the switch on each re-render.
      loadingDialogManager()
      setTimings(timings)
    }
  }

  override fun refresh() {
    state.refresh()
  }

  override fun shouldShowConfirmationAlertBeforeBackPress() = super<HuiBottomSheetDelegate>.shouldShowConfirmationAlertBeforeBackPress()
  /**
   * Asks for confirmation only when the switch differs from its starting value, e.g.
   * reminderActive false and switch now on gives true.
   */
  override fun shouldShowConfirmationAlertBeforeCancelling() = args.reminderActive != ega_medication_reminder_switch.isChecked

  private fun setTimingsEnabled(isEnabled: Boolean) {
    ega_medication_reminder_timing_title.isEnabled = isEnabled
    listItems.values.forEach { it.setTextEnabled(isEnabled) }
  }

  private fun openTimePicker(initialTime: LocalTime, medicationDaytime: MedicationDaytime) {
    findNavigator().push(MedicationReminderTimeBottomSheetNav(initialTime, medicationDaytime))
  }

  private fun setBackButtonVisibility(isActive: Boolean) {
    ega_medication_reminder_switch.isChecked = isActive
    setTimingsEnabled(isActive)
  }

  private fun onTimingItemClicked(timings: MedicationTimings, daytime: MedicationDaytime) {
    // The title's enabled state follows the switch, so taps open the picker only while reminders
    // are on.
    if (ega_medication_reminder_timing_title.isEnabled) {
      openTimePicker(timings.getTime(daytime), daytime)
    }
  }

  // Syncs the enabled state of the timings with the reminder switch
  private fun loadingDialogManager() {
    val isEnabled = ega_medication_reminder_switch.isChecked
    ega_medication_reminder_timing_title.isEnabled = isEnabled
    listItems.values.forEach { it.setTextEnabled(isEnabled) }
  }
}
