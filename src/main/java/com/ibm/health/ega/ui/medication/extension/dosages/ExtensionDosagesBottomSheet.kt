/*
 * Lets the user enter a dosage for each of four times of day, an intake unit and, when the
 * individual-reminders feature is on, a reminder lead time, all kept in a reactive state object
 * seeded from the navigation arguments. On view creation the inputs are filled from that state
 * before listeners are attached that write each change back. Two autoRun blocks keep the day-time
 * labels and the action button in step with the state. The action button hands the entry to the
 * state, may offer a reminder, and then leaves the flow through the callback interface.
 */
package com.ibm.health.ega.ui.medication.extension.dosages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medication.entryflow.manual.summary.ManualMedicationSummaryFragment
import com.ibm.health.ega.ui.medication.extension.ActiveMedicationCallBacks
import com.ibm.health.ega.ui.medication.extension.model.predefinedReminderTimes
import com.ibm.health.ega.ui.medication.extension.model.textWithTime
import com.ibm.health.ega.ui.medication.extension.ui.ExtensionsUnitSelectionBottomSheet
import com.ibm.health.ega.ui.medication.extension.ui.ExtensionsUnitSelectionBottomSheetNav
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.fab.FabState
import com.ibm.health.ui.listeners.HuiFsOptionPickerSelectionListener
import kotlinx.android.synthetic.main.ega_extension_dosages_layout.*

internal class ExtensionDosagesBottomSheet :
    HuiBottomSheetFragment(),
    HuiBottomSheetDelegate,
    ExtensionsUnitSelectionBottomSheet.UnitSelectionListener {

    // Parsed lazily on first use; title, dosages, entry id and period all come from here.
    private val navArgs: ExtensionDosagesBottomSheetNav by lazy { getArgs() }

    // The state starts from the dosages passed in the navigation arguments and runs its work in
    // the scope supplied by reactiveState.
    private val state by reactiveState { ExtensionDosagesState(scope, dosages = navArgs.dosages) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ega_extension_dosages_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureTitle(navArgs.title)
        setState(0)
        actionButtonState = FabState.Cancel
        // Filling runs before the listeners are attached, so these setValue and setText calls
        // happen while none of this sheet's value listeners are registered.
        adjustContentConstraints()
        hideKeyboard()
        // Re-runs whenever state.timings changes; while timings is null the labels keep their
        // current text.
        autoRun {
            get(state.timings)?.let { timings ->
                ega_morning_dosage.setLabel(MedicationDaytime.MORNING.textWithTime(timings))
                ega_noon_dosage.setLabel(MedicationDaytime.NOON.textWithTime(timings))
                ega_evening_dosage.setLabel(MedicationDaytime.EVENING.textWithTime(timings))
                ega_night_dosage.setLabel(MedicationDaytime.NIGHT.textWithTime(timings))
            }
        }
        autoRun {
            // Compared with true because canProceed may be null, which counts as not ready and
            // keeps the Cancel button.
            if (get(state.canProceed) == true) {
                actionButtonState = FabState.Next
                configureActionButtonText(R.string.ega_registration_confirmation_label)
            } else {
                actionButtonState = FabState.Cancel
            }
        }
    }

    // Wires the inputs to the state.
    private fun hideKeyboard() {
        ega_intake_unit.setOnClickListener { openUnitSelection(this, it) }
        ega_morning_dosage.addValueChangeListener {
            state.updateMorningDosage(it)
        }
        ega_noon_dosage.addValueChangeListener {
            state.updateNoonsDosage(it)
        }
        ega_evening_dosage.addValueChangeListener {
            state.updateEveningsDosage(it)
        }
        ega_night_dosage.addValueChangeListener {
            state.updateNightsDosage(it)
        }
        ega_intake_warning_before_picker.setSelectionListener(object :
            HuiFsOptionPickerSelectionListener {
            override fun onSelectionChanged(position: Int?) {
                // The position indexes the map's values in iteration order, the same order used to
                // build the picker items, so position 0 maps to the first stored minute value; a
                // null position clears the reminder time.
                state.notificationTimeInMinutes = position?.let { predefinedReminderTimes.values.toList()[it] }
            }
        })
    }

    // Fills the inputs from the state.
    private fun adjustContentConstraints() {
        state.morningsDosage.value?.let {
            ega_morning_dosage.setValue(it)
        }
        state.noonsDosage.value?.let {
            ega_noon_dosage.setValue(it)
        }
        state.eveningsDosage.value?.let {
            ega_evening_dosage.setValue(it)
        }
        state.nightsDosage.value?.let {
            ega_night_dosage.setValue(it)
        }
        ega_intake_unit
            .setText(state.intakeUnit.value?.value ?: getString(R.string.ega_active_medication_unit))
        // The same flag also decides in onActionButtonClicked whether the reminder dialog may
        // appear.
        val isFeatureEnabled = EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_REMINDERS_INDIVIDUAL)
        ega_intake_warning_before_picker.run {
            isVisible = isFeatureEnabled
            items = predefinedReminderTimes.map { ManualMedicationSummaryFragment.Item(getString(it.key)) }
            // indexOf gives -1 when the stored minutes match none of the predefined values.
            state.notificationTimeInMinutes?.let { notificationsTimeInMinutes ->
                selectedPosition = predefinedReminderTimes.values.indexOf(notificationsTimeInMinutes)
            }
        }
        ega_intake_warning_before_label.isVisible = isFeatureEnabled
    }

    override fun onActionButtonClicked(): Boolean {
        // When the callback's flag is false and the reminder feature is on, the user is asked
        // about activating a reminder, and either answer finishes the flow, the positive one only
        // after activateReminder reports back; otherwise the flow finishes at once.
        state.addToComposition(navArgs.entryId, navArgs.period) { isRequired ->
            if (!isRequired && EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_REMINDERS_INDIVIDUAL)) {
                showDialog(
                    EgaDialog.Alert(
                        titleRes = R.string.ega_medication_alert_activate_reminder_title,
                        message1Res = R.string.ega_medication_alert_activate_reminder_text,
                        positiveButtonText = R.string.ega_medication_alert_activate_reminder_confirmation_button,
                        positiveAction = { state.activateReminder { observeLayoutChanges() } },
                        negativeAction = { observeLayoutChanges() }
                    )
                )
            } else {
                observeLayoutChanges()
            }
        }
        // Returns false on every click; leaving the sheet happens in the callback above.
        return false
    }

    // The field text and the state are updated together so the shown unit matches the stored one.
    override fun onUnitSelected(unit: QuantityUnit) {
        ega_intake_unit.setText(unit.value)
        state.updateIntakeUnit(unit)
    }

    // Notifies the hosting activity, or else the first callback screen on the back stack, that the flow is done.
    private fun observeLayoutChanges() {
        (activity as? ActiveMedicationCallBacks)?.also {
            // Otherwise the popUntil predicate notifies the first visited screen that implements
            // the callbacks, and its non-null Unit result stops the popping there.
            it.onAddToActiveMedicationComplete()
            findNavigator().popAll()
        } ?: findNavigator().popUntil { (it as? ActiveMedicationCallBacks)?.onAddToActiveMedicationComplete() != null }
    }

    companion object {
        /**
         * Pushes the unit selection sheet onto the navigator, reusing this sheet's title.
         */
        private fun openUnitSelection(sheet: ExtensionDosagesBottomSheet, view: View) {
            sheet.findNavigator().push(ExtensionsUnitSelectionBottomSheetNav(title = sheet.navArgs.title))
        }
    }
}
