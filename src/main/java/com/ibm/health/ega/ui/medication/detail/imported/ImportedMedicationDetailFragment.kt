/*
 * Shows the details of one imported medication, identified by the entry id in the navigation
 * arguments. A reactive state object built from that id loads the data, and two autoRun blocks
 * observe it. One binds the presentation to the header and the detail rows, and the other wires
 * the medical case link button once a link entry exists. Refresh requests reload through the
 * state, so new data reaches the screen through the same observers. Medical case tags open the
 * case detail activity, and the link button opens a bottom sheet.
 */
package com.ibm.health.ega.ui.medication.detail.imported

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.navigation.android.args
import com.ibm.health.common.navigation.android.triggerBackPress
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ega.ui.medication.detail.imported.presentation.ImportedMedicationDetailPresentation
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiMedicalCase
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetListener
import com.ibm.health.ui.detailview.row.EgaDetailViewTableRowSummary
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.util.listOfNotBlank
import com.ibm.health.ui.util.takeIfNotBlank

internal class ImportedMedicationDetailFragment : CommonBaseFragment(), BaseEvents, BottomSheetListener {

    /**
     * The cast requires the fragment to be opened with ImportedMedicationDetailFragmentNav, and
     * any other args type throws here on first access to state.
     */
    private val state by reactiveState {
        val nav = args as ImportedMedicationDetailFragmentNav
        ImportedMedicationDetailState(scope, nav.entryId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.ega_medication_imported_detail_fragment, container, false)

    override fun onError(error: Throwable) {
        // A NoSuchElementException leaves the screen through a back press instead of the default
        // error handling, and every other error goes to super.
        if (error is NoSuchElementException) {
            triggerBackPress()
            return
        }

        super.onError(error)
    }

    override fun onRequestRefresh() {
        // Only reloads; the new presentation is rendered by the first autoRun in onViewCreated.
        state.loadMedicationDetails()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame)
            .setupToolbar(activity as AppCompatActivity, true)

        // autoRun re-runs whenever state.presentation changes, because get registers it as a
        // dependency, and a null presentation skips binding so the rows keep their current
        // content.
        autoRun {
            get(state.presentation)?.let { presentation ->
                bindPresentation(presentation)
            }
        }

        // The button action is set only once a non-null link entry exists, and the safe call on
        // getView skips wiring if the view is already gone.
        autoRun {
            get(state.medicalCaseEntryLink)?.let { entry ->
                getView()?.findViewById<HuiMedicalCase>(R.id.ega_medical_case_container)
                    ?.setButtonAction {
                        showMedicalCaseLinkBottomSheet(entry)
                    }
            }
        }
    }

    private fun bindPresentation(presentation: ImportedMedicationDetailPresentation) {
        // The subtitle and the localized source label are placed on separate lines, for example
        // "subtitle\nsource".
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_detail_view_frame)
            .setupHeader(
                presentation.title,
                listOfNotBlank(
                    presentation.subtitle,
                    getString(presentation.sourceResId)
                )
                    .joinToString("\n")
            )

        // An over-the-counter item passes an empty string to this row instead of the prescription
        // label.
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_prescription)
            .setValueOrHide(
                if (!presentation.isOverTheCounter) getString(R.string.ega_medication_prescription_form_label)
                else ""
            )

        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_manufacturer)
            .setValueOrHide(presentation.manufacturer)

        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_dosageform)
            .setValueOrHide(presentation.dosageForm)

        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_ingredients)
            .setValueOrHide(presentation.ingredients)

        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_pzn)
            .setValueOrHide(presentation.pzn)

        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_package_size)
            .setValueOrHide(presentation.packageSize)

        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_quantity)
            .setValueOrHide(presentation.quantity)

        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_pharmacy)
            .setValueOrHide(presentation.pharmacy)

        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_note)
            .setValueOrHide(presentation.note)

        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_purchase)
            .setValueOrHide(presentation.whenHandedOver)

        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_authored)
            .setValueOrHide(presentation.authoredOn)

        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_practitioner)
            .setValueOrHide(presentation.practitioner)

        // The costs row is only filled when both titles and values carry text; see showCosts.
        showCosts(presentation.costsInfoTitles, presentation.costsInfoValues)

        // The medical case section is bound only when the MEDICAL_CASE feature is activated, and
        // otherwise the container keeps the visibility set in its layout.
        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
            showMedicalCases(presentation.medicalCases)
        }
    }

    private fun showCosts(titles: String?, values: String?) {
        // The row is touched only when both strings are non-null and pass takeIfNotBlank. With
        // titles "Co-payment" and values null, nothing is changed and the row keeps its layout
        // visibility.
        val titlesNotNull = titles?.takeIfNotBlank()
        val valuesNotNull = values?.takeIfNotBlank()
        if (titlesNotNull != null && valuesNotNull != null) {
            requireView().findViewById<EgaDetailViewTableRowSummary>(R.id.ega_medication_detail_costs).visibility =
                View.VISIBLE
            requireView().findViewById<EgaDetailViewTableRowSummary>(R.id.ega_medication_detail_costs)
                .setSubtitle(titlesNotNull)
            requireView().findViewById<EgaDetailViewTableRowSummary>(R.id.ega_medication_detail_costs).setValue(valuesNotNull)
        }
    }

    private fun showMedicalCases(medicalCases: List<MedicalCaseEntryPresentation>) {
        requireView().findViewById<HuiMedicalCase>(R.id.ega_medical_case_container)
            .also {
                // The container is made visible here, and each tag click passes its case id to
                // openMedicalCaseDetail.
                it.visibility = View.VISIBLE
                it.setMedicalCaseTags(medicalCases) { medicalCaseId ->
                    openMedicalCaseDetail(medicalCaseId)
                }
            }
    }

    private fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        // The sheet is shown on the parent fragment manager with the current link entry.
        BaseBottomSheetFragment.showBottomSheet(
            parentFragmentManager,
            MedicalCaseLinkBottomSheet.createInstance(entry),
        )
    }

    private fun openMedicalCaseDetail(medicalCaseId: String) {
        // Opens the case detail as a separate activity, built from the case id and the fragment's
        // context.
        startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, requireContext()))
    }
}
