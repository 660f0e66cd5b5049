/*
 * Shows a camera barcode scanner for a medication plan and passes its frames, camera permission
 * results and sheet dismissal to a presenter, which drives the screen back through startScanning,
 * displayStatus, setLoading, the not-finished dialog and navigateBack. The presenter is built on
 * first use, so the dependencies and the host's dialog-closed stream are read only after the
 * fragment is attached. It is bound at the end of onStart and unbound at the start of onStop,
 * where the camera view is also stopped. The explicit super<BottomSheetDelegate> calls choose that
 * interface's implementation where more than one supertype could supply one.
 */
package com.ibm.health.ega.ui.medication.plan

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.scanning.EgaBarcodeViewFotoApparat
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.util.statusBarHeightInPx
import io.reactivex.Observable

class MedicationPlanScanFragment : BaseFragment(), BottomSheetDelegate, MedicationPlanScanView {

    companion object {
        fun newInstance(): MedicationPlanScanFragment {
            return MedicationPlanScanFragment()
        }
    }

    override val permissionManager = PermissionManager(this)
    /**
     * Nothing here runs at construction; the first read of presenter, from onStart or the frame
     * callback, builds it, and getLoadingDialogManager then needs a context.
     */
    private val presenterLazy = lazy {
        MedicationPlanScanPresenter(
            sdk = egaDeps.imageProcessing,
            medicationPlanXMLUseCase = egaDeps.medication.medicationPlanXMLUseCase(),
            uploadCompositionWrapperUseCase = egaDeps.medication.uploadCompositionWrapperUseCase(),
            removeMedicationPlanUseCase = egaDeps.medication.removeMedicationPlanUseCase(),
            medicationReminderSetStatusUseCase = egaDeps.useCases.medicationReminderSetStatusUseCase(),
            medicationReminderNotificationUseCase = egaDeps.notification.provideMedicationReminderNotificationUseCase(),
            dialogClosedObservable = getLoadingDialogManager(),
            store = egaDeps.medication.medicationPlanScanStore(),
            scheduler = egaDeps.schedulerProvider
        )
    }
    private val presenter get() = presenterLazy.value

    /**
     * The dialog is stored and read through the delegate's default property, not in a field of
     * this class.
     */
    override var dialog: EgaDialog
        get() = super<BottomSheetDelegate>.dialog
        set(dialog) {
            super<BottomSheetDelegate>.dialog = dialog
        }

    /**
     * Java callers see this as bottomSheetOf; the result can be null, which is why every caller
     * below uses ?. and skips the step when no sheet is found.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("bottomSheetOf")
    override fun bottomSheet(fragment: Fragment) = super<BottomSheetDelegate>.bottomSheet(fragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater
            .inflate(R.layout.ega_medication_plan_scan_fragment, container, false)
            .apply {
                // The root is moved below the status bar by setting its top margin to the status
                // bar height; the cast needs a non-null container so that inflate has given the
                // root MarginLayoutParams.
                activity?.let {
                    (layoutParams as ViewGroup.MarginLayoutParams).topMargin = it.statusBarHeightInPx()
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every frame the scanner view delivers goes to presenter.onNextFrame; the view is not
        // null here because onCreateView always returns one.
        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view)
            .onNextFrame { frame -> presenter.onNextFrame(frame) }
    }

    override fun onStart() {
        super.onStart()

        // The sheet is set up again on every start: full screen, a Cancel bar, and a grey back
        // button that dismisses the sheet.
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.FULL_SCREEN
        bottomSheet(this)?.bottomBarState = BottomSheet.BottomBarState.Cancel
        bottomSheet(this)?.configureSideButtons { backButton, _ ->
            backButton.setImageResource(R.drawable.ega_hui_ic_back_grey)
            backButton.drawable.setTint(ContextCompat.getColor(requireContext(), R.color.ega_hui_onBackground70))
            backButton.visibility = View.VISIBLE
            backButton.setOnClickListener { view -> onBackButtonClicked(fragment = this@MedicationPlanScanFragment, view = view) }
        }

        // Binding comes last, so the sheet is already set up before the presenter can call back
        // into this view.
        presenter.bind(view = this)
    }

    override fun onStop() {
        // Unbinding comes first so the presenter stops calling the view, and the camera is stopped
        // after the superclass's onStop.
        presenter.unbind()
        super.onStop()

        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).stop()
    }

    /**
     * The permission result goes to the MedicationPlanScanView default implementation.
     */
    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super<MedicationPlanScanView>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    override fun checkPermission(permission: String): Boolean = permissionManager.isPermissionGranted(permission)

    /**
     * Dismisses the sheet and returns true to mark the click as handled.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        bottomSheet(this@MedicationPlanScanFragment)?.dismissBottomSheet(true)
        return true
    }

    private fun onBackButtonClicked(fragment: MedicationPlanScanFragment, view: View) {
        fragment.bottomSheet(fragment)?.dismissBottomSheet(true)
    }

    override fun startScanning() {
        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).startScanning()
    }

    override fun navigateBack() {
        bottomSheet(this@MedicationPlanScanFragment)?.dismissBottomSheet(true)
    }

    override fun showPermissionDeniedView() {
        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).showPermissionDeniedView()
    }

    /**
     * true shows the Loading bar; false restores the Cancel bar that onStart set.
     */
    override fun setLoading(isLoading: Boolean) {
        bottomSheetBarState(
            fragment = this@MedicationPlanScanFragment,
            state = when (isLoading) {
                true -> BottomSheet.BottomBarState.Loading
                false -> BottomSheet.BottomBarState.Cancel
            }
        )
    }

    /**
     * Nothing is shown when the fragment is detached; OK closes the dialog and then dismisses the
     * sheet with the no-argument call.
     */
    override fun showScannerNotFinishedDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(R.string.ega_medication_plan_error_scan_not_finished)
                .setPositiveButton(
                    getString(R.string.ega_ok)
                ) { di: DialogInterface, _ ->
                    di.dismiss()
                    bottomSheet(this)?.dismissBottomSheet()
                }
                .show()
        }
    }

    /**
     * With missingPages 2 and totalPages 5, the page format string is filled with 2 and 5; a null
     * totalPages is passed to the format unchanged.
     */
    override fun displayStatus(missingPages: Int, totalPages: Int?) {
        view!!.findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).statusText = 
            getString(R.string.ega_scanning_medicationplan_code_page_format, missingPages, totalPages)
        
    }

    /**
     * Only camera responses go to the presenter; responses for any other permission are ignored.
     */
    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        if (permissionResponse.permission == Manifest.permission.CAMERA) {
            when (permissionResponse.isGranted) {
                true -> presenter.onCameraPermissionGranted()
                false -> presenter.onCameraPermissionDenied()
            }
        }
    }

    /**
     * The hosting context must implement DialogDistributor or the cast throws; this runs once,
     * when the presenter is built.
     */
    private fun getLoadingDialogManager(): Observable<Int> = (context as DialogDistributor).dialogClosedObservable()

    /**
     * The presenter is told when the sheet closes, whatever closed it.
     */
    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * This and the overrides below only forward to the BottomSheetDelegate defaults.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = super<BottomSheetDelegate>.shouldShowConfirmationAlertBeforeCancelling()

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = super<BottomSheetDelegate>.shouldShowConfirmationAlertBeforeBackPress()

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("bottomSheetBarStateOf")
    override fun bottomSheetBarState(fragment: Fragment, state: BottomSheet.BottomBarState) = super<BottomSheetDelegate>.bottomSheetBarState(fragment, state)

    override fun onBottomSheetBackPressed() = super<BottomSheetDelegate>.onBottomSheetBackPressed()

    override fun shouldFragmentHandleBackPress(): Boolean = super<BottomSheetDelegate>.shouldFragmentHandleBackPress()
}
