/*
 * Shows the edit screen inside the bottom sheet and acts as the view for MedicationEditPresenter,
 * which loads the entry and decides which editor to open. The presenter is bound in onStart and
 * unbound in onStop. It then either swaps the sheet content for a scan-based editor or a manual
 * summary fragment, or dismisses the sheet. Dismissing the sheet asks the presenter to clear the
 * medication store.
 */
package com.ibm.health.ega.ui.medication.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.entryflow.manual.summary.ManualMedicationSummaryFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.allinput.MedicationScanAllInputFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

/**
 * The View that allows users to edit an existing medication entry.
 */
class MedicationEditFragment : BaseFragment(), MedicationEditView, BottomSheetDelegate {
    /**
     * Built on first access from onStart or onBottomSheetDismissed, not when the fragment is
     * constructed.
     */
    private val presenter by lazy {
        MedicationEditPresenter(
            egaDeps.medication.store(),
            egaDeps.medication.mapper(),
            egaDeps.medication.interactor(),
            egaDeps.schedulerProvider
        )
    }

    companion object {
        /**
         * Creates a new `MedicationEditFragment`.
         */
        fun createInstance(entryId: String): MedicationEditFragment =
            MedicationEditFragment().apply {
                arguments = Bundle().apply {
                    putString("MedicationId", entryId)
                }
            }
    }

    /**
     * Read by the presenter to load the entry; a missing argument gives an empty id.
     */
    override val entryId: String
        get() = arguments?.getString("MedicationId") ?: ""

    override fun onBottomSheetDismissed() { presenter.onBottomSheetDismissed() }

    override fun dismissBottomSheet(refreshRequested: Boolean) {
        bottomSheet()?.dismissBottomSheet(refreshRequested)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_medication_edit, container, false)

    override fun onStart() {
        super.onStart()
        // Lets the sheet fill its parent while this screen is shown.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before the fragment stops, which pairs with the bind call in onStart.
        presenter.unbind()
        super.onStop()
    }

    override fun showAbdaMedicationEdit() {
        showInSheet(MedicationScanAllInputFragment.createInstance())
    }

    override fun showManuallyAddedMedicationEdit() {
        showInSheet(ManualMedicationSummaryFragment.createInstance())
    }

    private fun showInSheet(fragment: Fragment) {
        // The transaction runs on the sheet's fragment manager rather than on this fragment's
        // child manager. The new editor therefore replaces this fragment in
        // ega_roundedsheet_content, the container it was placed in. The fragment's class name
        // serves as its tag.
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.beginTransaction()
                .setCustomAnimations(
                    R.animator.ega_show,
                    R.animator.ega_hide,
                    R.animator.ega_show,
                    R.animator.ega_hide
                )
                .replace(
                    R.id.ega_roundedsheet_content,
                    fragment,
                    fragment.javaClass.name
                )
                .commit()
        }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) = false
}
