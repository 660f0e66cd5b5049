/*
 * Collects the amount and unit for a single intake of a medication and hands them to
 * ExtensionSingleTakeState, which builds and adds the entry. The navigation arguments supply the
 * title, the dosages that seed the state, and the entry id and period used on confirm. Typing in
 * the count field updates the dose quantity. Tapping the unit field opens the unit picker, whose
 * choice comes back through onUnitSelected. Two autoRun blocks copy intakeUnit and canProceed into
 * the unit field and the action button. Confirming calls addToComposition with onDone, which
 * notifies an ActiveMedicationCallBacks and pops the navigation stack.
 */
package com.ibm.health.ega.ui.medication.extension.single

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.google.android.material.textfield.TextInputEditText
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.extension.ActiveMedicationCallBacks
import com.ibm.health.ega.ui.medication.extension.ui.ExtensionsUnitSelectionBottomSheet
import com.ibm.health.ega.ui.medication.extension.ui.ExtensionsUnitSelectionBottomSheetNav
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.fab.FabState

internal class ExtensionSingleTakeBottomSheet : HuiBottomSheetFragment(), HuiBottomSheetDelegate,
    ExtensionsUnitSelectionBottomSheet.UnitSelectionListener {

    /**
     * Read lazily so the arguments are fetched on first use, which happens in onViewCreated and in
     * the delegate's initializer.
     */
    private val navArgs by lazy { getArgs<ExtensionSingleTakeBottomSheetNav>() }

    /**
     * The state is built from the dosages in the navigation arguments; every input handler and
     * autoRun below reads or updates this one instance.
     */
    private val delegate by reactiveState {
        ExtensionSingleTakeState(
            scope = scope,
            dosages = navArgs.dosages
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ega_extension_single_take_bottomsheet_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureTitle(navArgs.title)
        setState(0)
        // The button stays Cancel until the canProceed autoRun reports that the input is complete.
        actionButtonState = FabState.Cancel

        requireView().findViewById<TextInputEditText>(R.id.ega_intake_unit).setOnClickListener {
            findNavigator().push(
                ExtensionsUnitSelectionBottomSheetNav(getString(R.string.ega_active_medication_unit))
            )
        }

        requireView().findViewById<TextView>(R.id.ega_intake_count).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(input: Editable?) {
                // Text that is not a number becomes null, so "2.5" sends 2.5, while "" or "abc"
                // sends null to the state.
                delegate.updateDoseQuantity(input.toString().toDoubleOrNull())
            }
        })

        // Runs again each time intakeUnit changes; a null unit puts the placeholder string back
        // into the field.
        autoRun {
            val unitInput = requireView().findViewById<TextInputEditText>(R.id.ega_intake_unit)
            val unit = get(delegate.intakeUnit)
            unitInput.setText(unit?.value ?: getString(R.string.ega_active_medication_unit))
        }

        // The confirmation label is set only on the Next path; when canProceed turns false, only
        // the button state goes back to Cancel.
        autoRun {
            val canProceed = get(delegate.canProceed)
            if (canProceed) {
                actionButtonState = FabState.Next
                configureActionButtonText(R.string.ega_registration_confirmation_label)
            } else {
                actionButtonState = FabState.Cancel
            }
        }
    }

    override fun onActionButtonClicked(): Boolean {
        // onDone is passed as the completion callback, so the sheet does not close here but only
        // when the state calls it.
        delegate.addToComposition(navArgs.entryId, navArgs.period, ::onDone)
        return false
    }

    // Notifies the hosting activity, or else the first back stack entry that handles the callback.
    private fun onDone() {
        val callback = activity as? ActiveMedicationCallBacks
        if (callback != null) {
            callback.onAddToActiveMedicationComplete()
            findNavigator().popAll()
        } else {
            // The lambda notifies the first back stack entry that implements
            // ActiveMedicationCallBacks and returns true there, which ends the popping.
            findNavigator().popUntil {
                if (it is ActiveMedicationCallBacks) {
                    it.onAddToActiveMedicationComplete()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        // Both supertypes declare this method, so Kotlin requires an override; the qualified super
        // call uses HuiBottomSheetDelegate's version.
        return super<HuiBottomSheetDelegate>.shouldShowConfirmationAlertBeforeCancelling()
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return super<HuiBottomSheetDelegate>.shouldShowConfirmationAlertBeforeBackPress()
    }

    override fun onUnitSelected(unit: QuantityUnit) {
        // The text is set here directly; the intakeUnit autoRun will then write the same value
        // again once the state changes.
        requireView().findViewById<TextInputEditText>(R.id.ega_intake_unit).setText(unit.value)
        delegate.updateIntakeUnit(unit)
    }
}
