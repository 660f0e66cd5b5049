/*
 * Shows the details of a scanned medication inside a bottom sheet and moves the entry flow on to
 * the date step. The presenter is created lazily on first use, bound in onStart and unbound in
 * onStop. While bound it loads the stored medication and hands it back through showMedication.
 * Bottom-sheet events (FAB tap and dismissal) are forwarded to the presenter. The presenter
 * answers a FAB tap by calling navigateToDatePicker and a dismissal by clearing the medication
 * store.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.scan.date.MedicationScanDateFragment
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow

class MedicationScanResultDescriptionFragment :
    BaseFragment(),
    MedicationScanResultDescriptionView {

    /**
     * Backs the delegated presenter property below, so the presenter and its store and scheduler
     * dependencies are first built when onStart touches presenter.
     */
    private val presenterHolder = lazy {
        MedicationScanResultDescriptionPresenter(egaDeps.medication.store(), egaDeps.schedulerProvider)
    }

    override fun onStart() {
        super.onStart()
        // Set before bind because bind leads straight to setBottomBarState and the medication
        // load, which both act on the same sheet.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        presenter.bind(this)
        // A header tap goes through the activity's back handling, the same path as the system back
        // button.
        requireView().findViewById<HuiFsHeader>(R.id.ega_medication_rd_entry_header).setOnClickListener { view ->
            activity?.onBackPressed()
        }
    }

    override fun navigateToDatePicker() {
        bottomSheet()?.presentOnBottomSheet(MedicationScanDateFragment())
    }

    override fun onStop() {
        // Mirrors the bind in onStart and runs before super.onStop, while the fragment is still in
        // its started state.
        presenter.unbind()
        super.onStop()
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = true

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * The presenter reacts only by asking this view to present MedicationScanDateFragment on the
     * same bottom sheet.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onFabClicked()
        return true
    }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) {
        bottomSheet()?.bottomBarState = state
    }

    /**
     * Rows are only made visible here, for fields that are present. A row for a null field is left
     * in whatever state the layout gave it, except the prescription row, which is set explicitly
     * in every case.
     */
    override fun showMedication(medication: MedicationEntity) {
        requireView().findViewById<HuiFsHeader>(R.id.ega_medication_rd_entry_header).heading = medication.title

        // The row shows the fixed form-label string, not a value from the entity. It is shown only
        // for true, and hidden for both false and null.
        when (medication.prescriptionIsRequired) {
            true -> {
                requireView().findViewById<View>(R.id.ega_medication_rd_prescription_required).isVisible = true

                requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_rd_prescription_required)
                    .setValueOrHide(
                        Editable.Factory.getInstance()
                            .newEditable(getString(R.string.ega_medication_prescription_form_label))
                    )
            }
            false -> {
                requireView().findViewById<View>(R.id.ega_medication_rd_prescription_required).isVisible = false
            }
            null -> requireView().findViewById<View>(R.id.ega_medication_rd_prescription_required).isVisible = false
        }

        medication.manufacturer?.let {
            requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_rd_manufacturer).isVisible = true

            requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_rd_manufacturer)
                .setValueOrHide(Editable.Factory.getInstance().newEditable(it))
        }

        // The row shows the dosage form's text property rather than the object itself.
        medication.dosageForm?.let {
            requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_rd_dosage_form).isVisible = true

            requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_rd_dosage_form)
                .setValueOrHide(Editable.Factory.getInstance().newEditable(it.text))
        }

        // A blank value is treated like null, so "  " leaves the row untouched.
        medication.ingredients?.let {
            if (it.isNotBlank()) {
                requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_rd_ingredients).isVisible = true

                requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_rd_ingredients)
                    .setValueOrHide(Editable.Factory.getInstance().newEditable(it))
            }
        }

        medication.pharmaceuticalNumber?.let {
            requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_rd_pzn).isVisible = true

            requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_rd_pzn)
                .setValueOrHide(Editable.Factory.getInstance().newEditable(it))
        }

        // The quantity and unit are joined with one space, so a quantity of 20 with unit "ml"
        // shows "20 ml".
        medication.packageQuantity?.let {
            requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_rd_package_size).isVisible = true

            requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_rd_package_size)
                .setValueOrHide(Editable.Factory.getInstance().newEditable("$it ${medication.unit}"))
        }
    }

    private val presenter: MedicationScanResultDescriptionPresenter by presenterHolder

    /**
     * The view is inflated without attaching it to the container. The ids looked up in onStart and
     * showMedication must exist in this layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_medication_scan_result_description, container, false)
}
