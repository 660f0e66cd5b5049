/*
 * Shows a bottom-sheet list of ways to load a medication plan and hands the chosen entry to
 * MedicationPlanLoadPresenter. onCreate builds the adapter and its items before any view exists.
 * onViewCreated then attaches that adapter to the RecyclerView and binds the presenter to this
 * fragment as its MedicationPlanLoadView. Through those view methods the bottom bar switches
 * between Loading and Ok, a loaded plan dismisses the sheet, and a missing ePA plan opens a dialog
 * that offers scanning instead.
 */
package com.ibm.health.ega.ui.medication.plan.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.hints.MedicationPlanConsentFragment
import com.ibm.health.ega.ui.medication.plan.MedicationPlanScanFragment
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.addDefaultItemDecoration

internal class MedicationPlanLoadFragment : BaseFragment(), BottomSheetDelegate, MedicationPlanLoadView {

    /**
     * Lazy, so the presenter is first built when it is first touched, normally at bind in
     * onViewCreated. Its lifecycleScope ties its coroutines to this fragment's lifecycle.
     */
    private val presenter by lazy {
        MedicationPlanLoadPresenter(
            coroutineScope = lifecycleScope,
            schedulerProvider = egaDeps.schedulerProvider,
            consentInteractor = egaDeps.communication.consentInteractor(),
            medicationPlanXMLUseCase = egaDeps.medication.medicationPlanXMLUseCase(),
            medicationReminderSetStatusUseCase = egaDeps.useCases.medicationReminderSetStatusUseCase(),
            medicationReminderNotificationUseCase = egaDeps.notification.provideMedicationReminderNotificationUseCase(),
            removeMedicationPlanUseCase = egaDeps.medication.removeMedicationPlanUseCase(),
            uploadCompositionWrapperUseCase = egaDeps.medication.uploadCompositionWrapperUseCase()
        )
    }


    /**
     * Assigned in onCreate, so reading it any earlier throws.
     */
    lateinit var adapter: MedicationPlanSelectAdapter

    private fun showCancelButton(show: Boolean) {
        if (show) {
            bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        } else {
            bottomSheetBarState(BottomSheet.BottomBarState.Gone)
        }
    }

    /**
     * Pops the sheet's own child back stack, going back one pane instead of closing the whole
     * sheet.
     */
    override fun onBottomSheetBackPressed() {
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
        }
    }

    override fun onBottomSheetDismissed() {
        // Passes false, while onMedicationPlanLoaded passes true after a successful load.
        bottomSheet()?.dismissBottomSheet(false)
    }

    override fun onBottomSheetFabClicked(screenView: BottomSheet): Boolean {
        // The FAB takes the same dismiss path as onBottomSheetDismissed.
        onBottomSheetDismissed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = MedicationPlanSelectAdapter {
            // Only SCAN and LOAD_EPA are ever added below, so other selections fall through to the
            // empty branch.
            when (it.medicationSelection) {
                MedicationSelection.SCAN -> {
                    presenter.onScanMedicationPlanSelected()
                }
                MedicationSelection.LOAD_EPA -> {
                    presenter.onLoadEpaMedicationPlanSelected(findNavigator())
                }
                else -> {
                    // No operation
                }
            }
        }

        // The ePA entry comes first and needs both the DX_EPA_EGA feature flag and a non-null
        // epaModuleDataProvider. The scan entry is always added last. For example, with the flag
        // on but no provider, the list holds only the scan entry.
        val items = mutableListOf<MedicationSelectionListItem>()
        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.DX_EPA_EGA)) {
            if (contractDeps.healthEngine.epaModuleDataProvider != null) {
                items.add(
                    MedicationSelectionListItem(
                        medicationSelection = MedicationSelection.LOAD_EPA,
                        title = getString(R.string.ega_medication_plan_loading_ePA_title),
                        description = (getString(R.string.ega_medication_plan_loading_ePA_text))
                    )
                )
            }
        }
        items.add(
            MedicationSelectionListItem(
                medicationSelection = MedicationSelection.SCAN,
                title = (getString(R.string.ega_medication_plan_loading_scan_title)),
                description = (getString(R.string.ega_medication_plan_loading_scan_text))
            )
        )
        // The list is filled here, before onViewCreated attaches the adapter, so the RecyclerView
        // shows it on its first layout.
        adapter.updateList(items)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ega_medication_plan_selection_fragment, container, false)
    }

    override fun onMedicationPlanLoaded() {
        bottomSheet()?.dismissBottomSheet(true)
    }

    override fun onNoEpaMedicationPlanFound() {
        // Choosing the positive button runs the same presenter call as tapping the SCAN list
        // entry.
        val dialog = EgaDialog.CloseConfirmation(
            titleRes = R.string.ega_medication_plan_loading_alert_title,
            message1Res = R.string.ega_medication_plan_loading_alert_text,
            messageParameter = "ePA",
            positiveButtonText = R.string.ega_medication_plan_scan_btn_label,
            positiveAction = {
                presenter.onScanMedicationPlanSelected()
            },
            negativeButtonText = R.string.ega_cancel
        )
        showDialog(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // WRAP_CONTENT keeps the sheet only as tall as the one or two entries.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        val recyclerView: RecyclerView = requireView().findViewById(R.id.ega_medication_plan_selection_rv)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addDefaultItemDecoration()


        // Cancel is set before bind, so any later setProgress call replaces it with Loading or Ok.
        showCancelButton(true)
        // Binding comes last, after the list and the bar are ready.
        presenter.bind(this)
    }

    override fun setProgress(inProgress: Boolean) {
        bottomSheetBarState(
            if (inProgress) {
                BottomSheet.BottomBarState.Loading
            } else {
                // When progress ends, the bar turns to Ok, not back to Cancel.
                BottomSheet.BottomBarState.Ok
            }
        )
    }

    override fun showMedicationConsentFragment() {
        // Passes both the fragment class and a factory lambda. The sheet decides whether to pop to
        // an existing pane or present a new one.
        bottomSheet()?.popToOrPresentOnBottomSheet(MedicationPlanConsentFragment::class) {
            MedicationPlanConsentFragment.newInstance()
        }
    }

    override fun showScanMedicationPlanFragment() {
        bottomSheet()?.popToOrPresentOnBottomSheet(MedicationPlanScanFragment::class) {
            MedicationPlanScanFragment.newInstance()
        }
    }

    companion object {

        private const val KEY_OPENED_MODALLY = "KEY_OPENED_MODALLY"

        /**
         * Stores the flag in the arguments bundle, so it is kept when the fragment is recreated.
         * The bottom sheet calls this with the default value false.
         */
        fun createInstance(openedModal: Boolean = false) : MedicationPlanLoadFragment {
            return MedicationPlanLoadFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_OPENED_MODALLY, openedModal)
                }
            }
        }
    }
}
