/*
 * Hosts the manual medication entry summary form inside a bottom sheet: a lazily built presenter
 * drives it, and the fragment exposes the field values through the view interface. setMedication
 * fills the fields from an entity. The listeners from setupListeners report each edit back to the
 * presenter. The bottom bar switches between Ok, Cancel and Loading: Ok calls presenter.onNext,
 * and Cancel dismisses after confirmation. The presenter is bound in onStart and unbound in
 * onStop, and the picker item lists set in onViewCreated define the position numbers that the
 * getters and setMedication rely on.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.summary

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.get
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.entryflow.manual.datepicker.MedicationDateFragment
import com.ibm.health.ega.ui.medication.entryflow.manual.medicationform.MedicationFormFragment
import com.ibm.health.ega.ui.medication.extension.ActiveMedicationEvents
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.HuiFsOptionPicker
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.listeners.HuiFsOptionPickerSelectionListener
import kotlinx.android.synthetic.main.ega_medication_summary.*
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Acts as both the view for the presenter and the bottom sheet delegate, so bar-button clicks,
 * dismissal and back presses from the sheet come back through this fragment.
 */
internal class ManualMedicationSummaryFragment :
    BaseFragment(),
    ManualMedicationSummaryView,
    BottomSheetDelegate {
    /**
     * The presenter is built on first access (at the latest in onStart's bind). It receives the
     * fragment's lifecycleScope, so its coroutine work is tied to this fragment's lifecycle.
     */
    private val presenterLazy = lazy {
        ManualMedicationSummaryPresenter(
            egaDeps.medication.store(),
            egaDeps.useCases.activeMedicationUseCase(),
            egaDeps.medication.interactor(),
            egaDeps.timeline.paginatingTimelineInteractor(),
            egaDeps.medication.mapper(),
            egaDeps.schedulerProvider,
            lifecycleScope
        )
    }
    private val presenter by presenterLazy
    /**
     * Survives view recreation, so onViewCreated can reopen the optional section when the view is
     * rebuilt.
     */
    private var optionalFieldsShown = false
    private var prescriptionRequired: Boolean? = false

    /**
     * Formats only the date part in the device's medium localized style; the time of day is not
     * shown in the field.
     */
    private fun displayDate(dateTime: LocalDateTime) {
        val displayDate = dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        ega_medication_entry_date_edit.setText(displayDate)
    }

    override val medicationName: String get() = 
        ega_medication_entry_name_edit.text.toString()

    override val manufacturer: String get() = 
        ega_medication_manufacturer_edit.text.toString()

    override fun navigateToMedicationTab() {
        (activity as? HealthEngineActivity)?.navigateToTab(
            getString(TimelineFilter.MEDICATION.titleStringRes)
        )
    }

    /**
     * Reads the live container visibility rather than optionalFieldsShown, so it reflects what is
     * actually on screen.
     */
    override fun areOptionalsVisible(): Boolean =
        ega_medication_optionals_container.isVisible

    override fun showOptionalFields() {
        ega_medication_optionals_container.isVisible = true
        optionalFieldsShown = true
    }

    /**
     * The getter is derived from the picker, where position 0 is the "yes" item set in
     * onViewCreated. A null (nothing selected) or position 1 gives false, so the getter never
     * returns null. The setter only records the value in prescriptionRequired and does not move
     * the picker.
     */
    override var prescriptionIsRequired: Boolean? get() = 
        ega_medication_prescription_required.selectedPosition == 0
        set(isRequired) {
            prescriptionRequired = isRequired
        }

    override val unit: String? get() =
        ega_medication_unit.selectedString

    /**
     * The position indexes the unit list in the order set in onViewCreated (value1, value2,
     * value3, value0), not the numeric suffix of the strings.
     */
    override var unitPosition: Int?
        get() = ega_medication_unit.selectedPosition
        set(value) {
            ega_medication_unit.selectedPosition = value
        }

    override val dosageForm: String? get() =
        ega_medication_dosage_form.fieldValue

    override val ingredients: String get() = 
        ega_medication_substance_edit.text.toString()

    override val pharmaceuticalNumber: String get() = 
        ega_medication_pzn_edit.text.toString()

    /**
     * Returns the picker index, not the displayed number: choosing "03" is position 2 and yields
     * 2.0. setMedication applies the same index when it restores the picker, so the round trip is
     * consistent.
     */
    override val quantityOfPackages: Double? get() = 
        ega_medication_quantity_of_packages.selectedPosition?.toDouble()

    /**
     * The getter returns the raw text, so an empty field gives an empty string rather than null.
     */
    override var packageQuantity: String?
        get() = ega_medication_package_quantity_edit.text.toString()
        set(value) {
            ega_medication_package_quantity_edit.setText(value)
        }

    override val prescriber: String get() = 
        ega_medication_prescriber_edit.text.toString()

    override val pharmacy: String get() = 
        ega_medication_pharmacy_edit.text.toString()

    override val note: String get() = 
        ega_medication_note_edit.text.toString()

    override fun navigateToDatePicker() {
        bottomSheet(this)?.presentOnBottomSheet(MedicationDateFragment())
    }

    override fun navigateToMedicationForm() {
        bottomSheet(this)?.presentOnBottomSheet(MedicationFormFragment())
    }

    override fun dismissBottomSheet(requestRefresh: Boolean) {
        bottomSheet(this)?.dismissBottomSheet(requestRefresh)
    }

    /**
     * Fields whose entity value is null are left untouched, so anything already typed into them
     * stays. The header shows the add title only for the CREATE state; every other state shows the
     * edit title.
     */
    override fun setMedication(medication: MedicationEntity) {
        val isCreate = medication.medicationState == MedicationState.CREATE
        ega_medication_entry_header.setHeading(
            if (isCreate) {
                R.string.ega_medication_add_title
            } else {
                R.string.ega_medication_edit_title
            }
        )

        displayDate(medication.dateTime)
        ega_medication_entry_name_edit.setText(medication.title)

        if (medication.manufacturer != null) {
            ega_medication_manufacturer_edit.setText(medication.manufacturer)
        }

        // Maps true to position 0 ("yes") and false to position 1 ("no"), matching the item order
        // from onViewCreated and the prescriptionIsRequired getter.
        if (medication.prescriptionIsRequired != null) {
            ega_medication_prescription_required.selectedPosition =
                if (medication.prescriptionIsRequired!!) 0 else 1
        }

        if (medication.ingredients != null) {
            ega_medication_substance_edit.setText(medication.ingredients)
        }

        if (medication.pharmaceuticalNumber != null) {
            ega_medication_pzn_edit.setText(medication.pharmaceuticalNumber)
        }
        // Stored quantities use "." as the decimal mark; it is swapped for the locale separator
        // for display, e.g. "2.5" becomes "2,5" when the separator is a comma.
        if (medication.packageQuantity != null) {
            ega_medication_package_quantity_edit.setText(
                medication.packageQuantity?.replace(
                    ".",
                    Constants.decimalSeparator.toString()
                )
            )
        }

        if (medication.quantityOfPackages != null) {
            ega_medication_quantity_of_packages.selectedPosition =
                medication.quantityOfPackages!!.toInt()
        }

        // The lookup works because Item is a data class compared by its text, so the unit string
        // must equal one of the displayed unit labels exactly.
        if (medication.unit != null) {
            ega_medication_unit.selectedPosition =
                ega_medication_unit.items.indexOf(Item(medication.unit!!))
        }

        // The clear action is attached only when a dosage form exists; clearing is reported to the
        // presenter, which owns the value.
        if (medication.dosageForm != null) {
            ega_medication_dosage_form.fieldValue = medication.dosageForm?.text.orEmpty()
            ega_medication_dosage_form.title = getString(R.string.ega_medication_dosageform_label)
            ega_medication_dosage_form.setOnClearAction({ presenter.onDosageFormCleared() })
        }

        if (medication.prescriber != null) {
            ega_medication_prescriber_edit.setText(medication.prescriber)
        }

        if (medication.pharmacy != null) {
            ega_medication_pharmacy_edit.setText(medication.pharmacy)
        }

        if (medication.note != null) {
            ega_medication_note_edit.setText(medication.note)
        }
        // autoRun re-runs this block whenever the observed active-medication value changes. The
        // picker selection and the Ok/Cancel bar state therefore follow the presenter's state,
        // including changes the presenter makes itself.
        autoRun {
            setupActiveMedicationPicker(this.get(presenter.isActiveMedicationSelected()))
            updateFabState()
        }
    }

    /**
     * When the feature flag is off, the picker is hidden and no selection listener is attached, so
     * nothing in this fragment writes the active-medication value.
     */
    private fun setupActiveMedicationPicker(isActiveMedication: Boolean?) {
        val activeMedicationFlag =
            EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_ACTIVE_MEDICATION)
        if (activeMedicationFlag) {
            ega_medication_active_medication_picker.apply {
                items = listOf(
                    Item(getString(R.string.ega_yes)),
                    Item(getString(R.string.ega_no))
                )

                // A null value leaves the current selection unchanged; true selects "yes" at 0 and
                // false selects "no" at 1.
                isActiveMedication?.let { isActive ->
                    selectedPosition = if (isActive) 0 else 1
                }

                setSelectionListener(object : HuiFsOptionPickerSelectionListener {
                    override fun onSelectionChanged(position: Int?) {
                        // Writes back into the same observed value that autoRun reads: position 0
                        // gives true, 1 gives false, and a cleared selection gives null. Each
                        // write re-triggers the autoRun block and the bar state update.
                        presenter.isActiveMedicationSelected().value = position?.let {
                            it == 0
                        }
                    }
                })
                isVisible = true
            }
        } else ega_medication_active_medication_picker.isGone = true
    }

    /**
     * The explicit super<BottomSheetDelegate> selects the delegate's implementation of dialog for
     * both reading and writing.
     */
    override var dialog: EgaDialog
        get() = super<BottomSheetDelegate>.dialog
        set(dialog) {
            super<BottomSheetDelegate>.dialog = dialog
        }

    /**
     * Leaving the loading state does not restore a remembered bar state; it recomputes Ok or
     * Cancel from the current form validity.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            bottomSheetBarState(this, BottomSheet.BottomBarState.Loading)
        } else {
            updateFabState()
        }
    }

    override fun updateFabState() {
        val fabState = if (isFormValid()) {
            BottomSheet.BottomBarState.Ok
        } else {
            BottomSheet.BottomBarState.Cancel
        }
        bottomSheetBarState(this, fabState)
    }

    /**
     * Returning true marks the click as handled. Any other bar state, such as Loading, returns
     * false, so clicks made while loading do nothing here.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean =
        when (bottomSheet.bottomBarState) {
            BottomSheet.BottomBarState.Ok -> {
                presenter.onNext(); true
            }
            BottomSheet.BottomBarState.Cancel -> {
                bottomSheet(this)?.dismissBottomSheetWithConfirmation(); true
            }
            else -> false
        }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun onBottomSheetBackPressed() {
        super<BottomSheetDelegate>.onBottomSheetBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        inflater.inflate(R.layout.ega_medication_summary, container, false)

    /**
     * Binding in onStart and unbinding in onStop means the presenter only talks to this view while
     * it is started; the two calls must stay paired.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    /**
     * Item lists must be set before any selectedPosition is applied, since positions index into
     * these lists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // enable prescription required selection field
        ega_medication_prescription_required.items =
            listOf(Item(getString(R.string.ega_yes)), Item(getString(R.string.ega_no)))

        // enable unit selection field
        ega_medication_unit.items = listOf(
            Item(getString(R.string.ega_medication_unit_value1)),
            Item(getString(R.string.ega_medication_unit_value2)),
            Item(getString(R.string.ega_medication_unit_value3)),
            Item(getString(R.string.ega_medication_unit_value0))
        )

        // enable quantity of packages selection field
        ega_medication_quantity_of_packages.items = (1..20).map {
            // Produces the labels "01" to "20"; the picker position is one less than the shown
            // number.
            Item(it.toString().padStart(2, '0'))
        }.toList()

        setupListeners()
        // Restores the optional section after view recreation, because the new container starts
        // with its layout default visibility.
        if (optionalFieldsShown) {
            showOptionalFields()
        }
    }

    /**
     * Pops navigators until it reaches one that implements ActiveMedicationEvents. It starts the
     * add flow on that one and returns true to stop popping. Navigators that do not implement it
     * get false and are popped.
     */
    override fun openAddToActiveMedicationAlert(medicationId: String, name: String?) {
        findNavigator().popUntil { navigator ->
            val wasActioned = (navigator as? ActiveMedicationEvents)?.also {
                it.startAddToActiveMedication(
                    medicationId,
                    getString(R.string.ega_active_medication_input_title, name)
                )
            } != null
            wasActioned
        }
    }

    /**
     * Removal happens only through the dialog's positive action; dismissing the dialog leaves the
     * active medication unchanged.
     */
    override fun openRemoveActiveMedicationAlert(medicationId: String) {
        showDialog(
            EgaDialog.Delete(
                titleRes = R.string.ega_medication_alert_remove_active_medication_title,
                messageRes = R.string.ega_medication_alert_remove_active_medication_text,
                positiveButtonText = R.string.ega_delete,
                positiveAction = {
                    presenter.removeFromActiveMedication(medicationId)
                }
            ),
        )
    }

    private fun setupListeners() {
        ega_medication_entry_date_edit.setOnClickListener {
            presenter.onDateSelected()
        }

        // The name is the one text field that affects form validity, so it is the only watcher
        // that also refreshes the bar state.
        ega_medication_entry_name_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onMedicationNameChanged(s.toString())
                updateFabState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        ega_medication_prescription_required.setSelectionListener(
            object : HuiFsOptionPickerSelectionListener {
                override fun onSelectionChanged(position: Int?) {
                    // Stores the choice through the property setter before notifying the
                    // presenter.
                    prescriptionIsRequired = position == 0
                    presenter.onPrescriptionIsRequiredChanged()
                }
            })

        // Posting the scroll defers it until the current layout pass, so it uses the field's final
        // position after focus changes, keeping the field's container in view.
        ega_medication_pzn_edit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val scrollView = ega_medication_scrollview
                scrollView.post {
                    scrollView.scrollTo(0, ega_medication_pzn.bottom)
                }
            }
        }
        ega_medication_manufacturer_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onManufacturerChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        ega_medication_dosage_form.setOnClickListener {
            presenter.onDosageSelected()
        }

        ega_medication_substance_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onIngredientsChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        ega_medication_pzn_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onPznChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        ega_medication_package_quantity_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onQuantityChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // setText("") already fires the quantity watcher (onQuantityChanged) before
        // onQuantityCleared is called, so the presenter receives both calls in that order.
        ega_medication_package_quantity.setEndIconOnClickListener {
            ega_medication_package_quantity_edit.setText("")
            presenter.onQuantityCleared()
        }

        // Leaving the field empty also counts as a clear, so a quantity deleted by typing reaches
        // the presenter the same way as one cleared with the end icon.
        ega_medication_package_quantity_edit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && ega_medication_package_quantity_edit.text.toString().isEmpty()) {
                presenter.onQuantityCleared()
            }

            if (hasFocus) {
                val scrollView = ega_medication_scrollview
                scrollView.post {
                    scrollView.scrollTo(0, ega_medication_package_quantity.bottom)
                }
            }
        }

        ega_medication_unit.setSelectionListener(object : HuiFsOptionPickerSelectionListener {
            override fun onSelectionChanged(position: Int?) {
                presenter.onUnitChanged(position)
            }
        })

        ega_medication_quantity_of_packages.setSelectionListener(
            object : HuiFsOptionPickerSelectionListener {
                override fun onSelectionChanged(position: Int?) {
                    presenter.onNumberOfPackagesChanged(position)
                }
            })

        ega_medication_note_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onNoteChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        ega_medication_pharmacy_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onPharmacyChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        ega_medication_prescriber_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onPrescriberChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Clearing through setText("") first fires the note watcher with an empty string, then the
        // no-argument overload is called. The pharmacy and prescriber end icons below follow the
        // same pattern.
        ega_medication_note.setEndIconOnClickListener {
            ega_medication_note_edit.setText("")
            presenter.onNoteChanged()
        }

        ega_medication_pharmacy.setEndIconOnClickListener {
            ega_medication_pharmacy_edit.setText("")
            presenter.onPharmacyChanged()
        }

        ega_medication_prescriber.setEndIconOnClickListener {
            ega_medication_prescriber_edit.setText("")
            presenter.onPrescriberChanged()
        }
    }

    /**
     * Both conditions are required: a name of only spaces fails isNotBlank, and a null
     * active-medication value keeps the bar on Cancel even when a name is entered.
     */
    private fun isFormValid(): Boolean =
        ega_medication_entry_name_edit.text?.isNotBlank() == true &&
            presenter.isActiveMedicationSelected().value != null

    companion object {
        fun createInstance() = ManualMedicationSummaryFragment()
    }

    /**
     * Both answers are fixed at true, so back presses and cancelling always ask for confirmation
     * before the sheet closes.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    /**
     * Equality by text lets the code find a stored string in a picker's item list with indexOf.
     */
    data class Item(override val text: String) : HuiFsOptionPicker.EgaFsOption
}
