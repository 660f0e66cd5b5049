/*
 * Shows the summary form for a scanned medication inside a bottom sheet and sends every edit back
 * to MedicationScanAllInputPresenter. The presenter is bound in onStart and unbound in onStop, and
 * drives the screen through the MedicationScanAllInputView callbacks (setMedication, showLoading,
 * hideLoading and the active-medication alerts). The bottom bar's FAB depends on the presenter's
 * isActiveMedicationSelected state: Ok once a yes/no answer exists, Cancel otherwise, and Loading
 * while the presenter works. An autoRun block re-renders the active-medication picker and the bar
 * whenever that state changes.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.allinput

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ensody.reactivestate.get
import com.ensody.reactivestate.android.autoRun
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.scan.date.MedicationScanDateFragment
import com.ibm.health.ega.ui.medication.extension.ActiveMedicationEvents
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.HuiEgaFsPickerField
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiFsOptionPicker
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.listeners.HuiFsOptionPickerSelectionListener
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * [androidx.fragment.app.Fragment] representing the medication summary screen.
 */
internal class MedicationScanAllInputFragment :
  BaseFragment(),
  BottomSheetDelegate,
  MedicationScanAllInputView {

  /**
   * Created on first access, which is presenter.onViewCreated in onViewCreated; its coroutines run
   * in the fragment's lifecycleScope.
   */
  private val presenter by lazy {
    MedicationScanAllInputPresenter(
      entityStore = egaDeps.medication.store(),
      activeMedicationUseCase = egaDeps.useCases.activeMedicationUseCase(),
      medicationMapper = egaDeps.medication.mapper(),
      medicationInteractor = egaDeps.medication.interactor(),
      timelineInteractor = egaDeps.timeline.paginatingTimelineInteractor(),
      schedulerProvider = egaDeps.schedulerProvider,
      scope = lifecycleScope
    )
  }

  /**
   * Read from the view on every access, so requireView makes this and the other field getters
   * throw when no view exists.
   */
  override val note: String
    get() = requireView().findViewById<TextInputEditText>(R.id.ega_medication_note_edit).text.toString()

  override val pharmacy: String
    get() = requireView().findViewById<TextInputEditText>(R.id.ega_medication_pharmacy_edit).text.toString()

  override val prescriber: String
    get() = requireView().findViewById<TextInputEditText>(R.id.ega_medication_prescriber_edit).text.toString()

  /**
   * Null until a package count is picked; otherwise the picker's zero-based position, so choosing
   * the item "05" yields 4.0.
   */
  override val quantityOfPackages: Double?
    get() = requireView().findViewById<HuiFsOptionPicker>(R.id.ega_medication_quantity_of_packages)
      .selectedPosition?.toDouble()

  /**
   * True as soon as any optional field holds text or a package count is chosen; decides whether a
   * back press asks for confirmation.
   */
  private val hasUnsavedInput
    get() = prescriber.isNotEmpty() ||
      pharmacy.isNotEmpty() ||
      note.isNotEmpty() ||
      quantityOfPackages != null

  private fun hasActiveMedicationSelection(): Boolean {
    // Null means the user has not answered the yes/no active-medication question yet.
    return presenter.isActiveMedicationSelected.value != null
  }

  /**
   * Saving needs an active-medication answer, so the FAB only offers Ok once one is chosen.
   */
  private fun updateFabState() {
    bottomSheetBarState(
      this,
      if (hasActiveMedicationSelection()) {
        BottomSheet.BottomBarState.Ok
      } else {
        BottomSheet.BottomBarState.Cancel
      }
    )
  }

  override fun dismissBottomSheet(requestRefresh: Boolean) {
    bottomSheet(this)?.dismissBottomSheet(requestRefresh)
  }

  /**
   * Recomputes Ok or Cancel because showLoading replaced the bar state with Loading.
   */
  override fun hideLoading() {
    updateFabState()
  }

  override fun navigateToMedicationTab() {
    (activity as? HealthEngineActivity)?.navigateToTab(
      getString(
        TimelineFilter.MEDICATION.titleStringRes
      )
    )
  }

  override fun onBottomSheetBackPressed() {
    presenter.clearInputFields()
  }

  override fun onBottomSheetDismissed() {
    presenter.onBottomSheetDismissed()
  }

  /**
   * Returns true when the click was handled; Loading or any other bar state falls through to
   * false.
   */
  override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean =
    when (bottomSheet.bottomBarState) {
      BottomSheet.BottomBarState.Ok -> {
        presenter.onNext()
        true
      }
      BottomSheet.BottomBarState.Cancel -> {
        this.bottomSheet(this)?.dismissBottomSheetWithConfirmation()
        true
      }
      else -> false
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The layout holds more fields than this screen uses; setMedication hides the extra ones.
    return inflater.inflate(R.layout.ega_medication_summary, container, false)
  }

  override fun onStart() {
    super.onStart()
    // The bar state is set before binding so it reflects the current selection even before the
    // presenter calls back.
    updateFabState()
    bottomSheet(this)?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
    presenter.bind(this)
  }

  override fun onStop() {
    // Unbinding before super.onStop stops presenter callbacks from reaching a stopping fragment.
    presenter.unbind()
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter.onViewCreated()

    requireView().findViewById<TextInputEditText>(R.id.ega_medication_entry_date_edit).setOnClickListener {
      bottomSheet(this)?.presentOnBottomSheet(MedicationScanDateFragment())
    }

    // Twenty items labelled "01" to "20"; the selected position, not the label, is what
    // quantityOfPackages reports.
    requireView().findViewById<HuiFsOptionPicker>(R.id.ega_medication_quantity_of_packages).items = 
      (1..20).map { Item(it.toString().padStart(2, '0')) }.toList()
    

    // Each watcher forwards the full text after every edit; setText in setMedication and the clear
    // buttons also trigger it.
    requireView().findViewById<TextView>(R.id.ega_medication_note_edit).addTextChangedListener(
      object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          presenter.onNoteChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      }
    )

    requireView().findViewById<TextView>(R.id.ega_medication_pharmacy_edit).addTextChangedListener(
      object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          presenter.onPharmacyChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      }
    )

    requireView().findViewById<TextView>(R.id.ega_medication_prescriber_edit).addTextChangedListener(
      object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          presenter.onPrescriberChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      }
    )

    // Assigning empty text already fires the note watcher with "", and the no-argument
    // onNoteChanged call follows it.
    requireView().findViewById<TextInputLayout>(R.id.ega_medication_note).setEndIconOnClickListener {
      requireView().findViewById<TextInputEditText>(R.id.ega_medication_note_edit).text =
        Editable.Factory.getInstance().newEditable("")
      presenter.onNoteChanged()
    }

    requireView().findViewById<TextInputLayout>(R.id.ega_medication_pharmacy).setEndIconOnClickListener {
      requireView().findViewById<TextInputEditText>(R.id.ega_medication_pharmacy_edit).text =
        Editable.Factory.getInstance().newEditable("")
      presenter.onPharmacyChanged()
    }

    // post delays the scroll until layout has run, so the bottom of the PZN field is measured
    // before scrolling to it.
    requireView().findViewById<TextInputEditText>(R.id.ega_medication_pzn_edit).setOnFocusChangeListener { v, hasFocus ->
      if (hasFocus) {
        requireView().findViewById<ScrollView>(R.id.ega_medication_scrollview).also {
          it.post {
            it.scrollTo(0, requireView().findViewById<TextInputLayout>(R.id.ega_medication_pzn).bottom)
          }
        }
      }
    }

    requireView().findViewById<TextInputEditText>(R.id.ega_medication_package_quantity_edit)
      .setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
          requireView().findViewById<ScrollView>(R.id.ega_medication_scrollview).also {
            it.post {
              it.scrollTo(0, requireView().findViewById<TextInputLayout>(R.id.ega_medication_package_quantity).bottom)
            }
          }
        }
      }

    // position is null when the picker has no selection.
    requireView().findViewById<HuiFsOptionPicker>(R.id.ega_medication_quantity_of_packages).setSelectionListener(object :
      HuiFsOptionPickerSelectionListener {
      override fun onSelectionChanged(position: Int?) {
        presenter.onPackagesChanged(position)
      }
    })

    // Re-runs whenever the value read through get(presenter.isActiveMedicationSelected) changes,
    // so picking yes or no loops back here.
    autoRun {
      setupActiveMedicationPicker(isActiveMedicationSelected = get(presenter.isActiveMedicationSelected))
      updateFabState() // Active Medication selection is required for storing Medication, so update the bottom bar state whenever it changes
    }
  }

  override fun openAddToActiveMedicationAlert(medicationId: String, name: String) {
    // The predicate calls startAddToActiveMedication on the first ActiveMedicationEvents entry it
    // is given and returns true for it, false for any other entry.
    findNavigator()
      .popUntil {
        when (it) {
          is ActiveMedicationEvents -> {
            it.startAddToActiveMedication(
              medicationId = medicationId,
              title = getString(
                R.string.ega_active_medication_input_title,
                name
              )
            )
            true
          }
          else -> false
        }
      }
  }

  override fun openRemoveActiveMedicationAlert(title: String) {
    // The entry is removed only through the dialog's positive (delete) action.
    showDialog(
      EgaDialog.Delete(
        titleRes = R.string.ega_medication_alert_remove_active_medication_title,
        messageRes = R.string.ega_medication_alert_remove_active_medication_text,
        positiveButtonText = R.string.ega_delete,
        positiveAction = { presenter.removeFromActiveMedication(title) }
      )
    )
  }

  /**
   * Fills the form from the presenter's entity; only non-null optional values overwrite the
   * fields, so null values leave existing text in place.
   */
  override fun setMedication(medication: MedicationEntity) {
    requireView().findViewById<HuiFsHeader>(R.id.ega_medication_entry_header).heading = medication.title

    setEntryDate(medication.dateTime)

    // The optionals container is shown first, then the fields this flow does not ask for are
    // hidden inside it.
    requireView().findViewById<LinearLayout>(R.id.ega_medication_optionals_container).visibility = View.VISIBLE
    hideUnusedFields()

    // The stored quantity goes straight back into selectedPosition, matching how
    // quantityOfPackages reads it; toInt drops any fraction, so 3.7 selects position 3.
    medication.quantityOfPackages?.let {
      requireView().findViewById<HuiFsOptionPicker>(R.id.ega_medication_quantity_of_packages).selectedPosition = 
        it.toInt()
      
    }

    medication.prescriber?.let {
      requireView().findViewById<TextInputEditText>(R.id.ega_medication_prescriber_edit).setText(
        Editable.Factory.getInstance().newEditable(
          it
        )
      )
    }

    medication.pharmacy?.let {
      requireView().findViewById<TextInputEditText>(R.id.ega_medication_pharmacy_edit).setText(
        Editable.Factory.getInstance().newEditable(
          it
        )
      )
    }

    medication.note?.let {
      requireView().findViewById<TextInputEditText>(R.id.ega_medication_note_edit).setText(
        Editable.Factory.getInstance().newEditable(
          it
        )
      )
    }
  }

  /**
   * Back press asks for confirmation only when hasUnsavedInput is true; an untouched form closes
   * directly.
   */
  override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
    return hasUnsavedInput
  }

  override fun showLoading() {
    bottomSheetBarState(this, BottomSheet.BottomBarState.Loading)
  }

  /**
   * Cancelling via the FAB always asks for confirmation, whatever was entered.
   */
  override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
    return true
  }

  private fun setEntryDate(dateTime: LocalDateTime) {
    // Localized medium date style, so the time part of dateTime is not shown.
    val dateString = dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    requireView().findViewById<TextInputEditText>(R.id.ega_medication_entry_date_edit).setText(
      Editable.Factory.getInstance().newEditable(dateString)
    )
  }

  /**
   * These fields belong to the shared layout but are not part of the scan summary.
   */
  private fun hideUnusedFields() {
    requireView().findViewById<TextInputLayout>(R.id.ega_medication_entry_name).visibility = View.GONE
    requireView().findViewById<TextInputLayout>(R.id.ega_medication_manufacturer).visibility = View.GONE
    requireView().findViewById<HuiFsOptionPicker>(R.id.ega_medication_prescription_required).visibility = View.GONE
    requireView().findViewById<TextInputLayout>(R.id.ega_medication_substance).visibility = View.GONE
    requireView().findViewById<TextInputLayout>(R.id.ega_medication_pzn).visibility = View.GONE
    requireView().findViewById<TextInputLayout>(R.id.ega_medication_package_quantity).visibility = View.GONE
    requireView().findViewById<HuiFsOptionPicker>(R.id.ega_medication_unit).visibility = View.GONE
    requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_medication_dosage_form).visibility = View.GONE
  }

  /**
   * Shown only when the MEDICATION_ACTIVE_MEDICATION feature is activated; otherwise the picker is
   * hidden and its state is left untouched.
   */
  private fun setupActiveMedicationPicker(isActiveMedicationSelected: Boolean?) {
    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_ACTIVE_MEDICATION)) {
      requireView().findViewById<HuiFsOptionPicker>(R.id.ega_medication_active_medication_picker).apply {
        // Items are rebuilt on every autoRun pass: position 0 is yes, position 1 is no.
        items = 
          listOf(
            Item(getString(R.string.ega_yes)),
            Item(getString(R.string.ega_no))
          )
        
        // A null state leaves the picker's current selection as it is.
        if (isActiveMedicationSelected != null) {
          selectedPosition = if (isActiveMedicationSelected) 0 else 1
        }
        setSelectionListener(object : HuiFsOptionPickerSelectionListener {
          override fun onSelectionChanged(position: Int?) {
            // Writes yes as true, no as false and no selection as null back into the shared state,
            // which triggers autoRun and updateFabState.
            presenter.isActiveMedicationSelected.value = position?.let { it == 0 }
          }
        })
        visibility = View.VISIBLE
      }
    } else {
      requireView().findViewById<HuiFsOptionPicker>(R.id.ega_medication_active_medication_picker).apply {
        visibility = View.GONE
      }
    }
  }

  companion object {
    /**
     * Returns a fresh fragment with no arguments; all data arrives later from the presenter.
     */
    fun createInstance(): MedicationScanAllInputFragment {
      return MedicationScanAllInputFragment()
    }
  }
  /**
   * Option wrapper that gives a plain string to HuiFsOptionPicker as the item's display text.
   */
  data class Item(
    override val text: String
  ) : HuiFsOptionPicker.EgaFsOption
}
