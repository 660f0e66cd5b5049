/*
 * Hosts a camera barcode scanner inside a bottom sheet and passes camera frames, permission
 * results, button taps and sheet events to a lazily built MedicationScanPresenter. The presenter
 * calls back through the MedicationScanView methods to navigate or to start scanning. The
 * presenter is bound in onViewCreated and unbound in onDestroy, and the scanner view is stopped in
 * onDestroyView. The EXTRA_IS_MODAL argument hides both side buttons and is passed to the
 * presenter with each frame and each cancel tap.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.scanning.EgaBarcodeViewFotoApparat
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.entryflow.manual.datepicker.MedicationDateFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription.MedicationScanResultDescriptionFragment
import com.ibm.health.ega.ui.medication.entryflow.search.MedicationSearchFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.util.statusBarHeightInPx

import io.fotoapparat.preview.Frame

class MedicationScanFragment : BaseFragment(), BottomSheetDelegate, MedicationScanView, PermissionHandler {
    companion object {
        /**
         * Stores the modal flag in the arguments bundle so it is kept when the fragment is
         * recreated; isModal reads it back and returns false when there are no arguments.
         */
        fun createInstance(isModal: Boolean = false): MedicationScanFragment {
            val args = Bundle()
            args.putBoolean("EXTRA_IS_MODAL", isModal)
            return MedicationScanFragment().apply {
                arguments = args
            }
        }
    }

    private fun isModal() = (arguments?.getBoolean("EXTRA_IS_MODAL") ?: false)

    /**
     * Built from egaDeps on first use. medicationManager is the same object as medication, so the
     * mapper comes from the same source as the interactors and store.
     */
    private val presenter: MedicationScanPresenter by lazy {
        with(egaDeps) {
            val medicationManager = medication

            MedicationScanPresenter(
                medication.abdaMedicationInteractor(),
                medication.formInteractor(),
                medication.store(),
                medicationManager.mapper(),
                imageProcessing,
                schedulerProvider
            )
        }
    }

    override val permissionManager: PermissionManager = PermissionManager(this)

    /**
     * The qualified super call explicitly selects PermissionHandler's implementation of this hook.
     */
    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super<PermissionHandler>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    override fun checkPermission(permission: String): Boolean {
        return permissionManager.isPermissionGranted(permission)
    }

    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        // Responses for any other permission are ignored, so only the camera result reaches the
        // presenter, as either granted or denied.
        if (permissionResponse.permission == Manifest.permission.CAMERA) {
            if (permissionResponse.isGranted) {
                presenter.onCameraPermissionGranted()
            } else {
                presenter.onCameraPermissionDenied()
            }
        }
    }

    /**
     * Pops the bottom sheet's own fragment back stack rather than the activity's. If this fragment
     * is not inside a bottom sheet, nothing happens.
     */
    override fun navigateBack() {
        bottomSheet(this)?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
        }
    }

    override fun navigateToManualEntry() {
        bottomSheet(this)?.presentOnBottomSheet(MedicationDateFragment())
    }

    override fun navigateToResultDescription() {
        bottomSheet(this)?.presentOnBottomSheet(MedicationScanResultDescriptionFragment())
    }

    override fun navigateToSearch() {
        bottomSheet(this)?.presentOnBottomSheet(MedicationSearchFragment())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails early on attach because onViewCreated casts the context to DialogDistributor
        // without checking it.
        if (context !is DialogDistributor) {
            throw IllegalStateException("Activity must implement DialogDistributor")
        }
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * The presenter's result decides whether the tap is handled, and it is told whether this
     * screen was opened modally.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean =
        presenter.onCancelClicked(isModal())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_medication_scan_fragment, container, false)

    override fun onDestroy() {
        // The presenter is unbound in onDestroy rather than onDestroyView, so it stays bound
        // between onDestroyView and a later onViewCreated.
        presenter.unbind()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Stops the camera scanner before the fragment's view is torn down.
        requireView().findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).stop()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The side buttons are configured again in onResume, so they are hidden only while the
        // fragment is paused.
        bottomSheet(this)?.hideSideButtons()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()

        bottomSheet(this)?.configureSideButtons { imageViewLeft, imageViewRight ->
            imageViewLeft.setImageResource(R.drawable.ega_common_edit)
            // Both side buttons are visible only when the screen is not modal. The left button
            // leads to manual entry and the right one to search, both through the presenter.
            imageViewLeft.visibility = if (isModal().not()) View.VISIBLE else View.GONE
            imageViewLeft.setOnClickListener {
                presenter.manualEntryAction()
            }

            imageViewRight.setImageResource(R.drawable.ega_common_search)
            imageViewRight.visibility = if (isModal().not()) View.VISIBLE else View.GONE
            imageViewRight.setOnClickListener {
                presenter.searchEntryAction()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Applied on each start so the sheet shows the scanner full screen with a Cancel bottom
        // bar.
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.FULL_SCREEN
        bottomSheet(this)?.bottomBarState = BottomSheet.BottomBarState.Cancel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as DialogDistributor).let { dialogDistributor ->
            presenter.observeDialogClosed(dialogDistributor.dialogClosedObservable())
        }
        // The dialog-closed stream is handed over before binding, so the presenter already has it
        // when it receives the view.
        presenter.bind(this)

        // The camera permission is requested only if the fragment is already visible at this
        // point. The result arrives in onPermissionResponse.
        if(isVisible){
            permissionManager.requestPermission(Manifest.permission.CAMERA)
        }

        // Sets the root view's top margin to the status bar height, which requires the root's
        // layout params to be MarginLayoutParams.
        activity?.statusBarHeightInPx()?.let {
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = it
        }

        // Each camera frame is passed to the presenter together with the modal flag.
        requireView().findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view)
            .onNextFrame { frame: Frame ->
                presenter.onNextFrame(
                    frame,
                    isModal()
                )
            }
    }

    override fun showPermissionDeniedView() {
        requireView().findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).showPermissionDeniedView()
    }

    override fun startScanning() {
        requireView().findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view).startScanning()
        // Starts the presenter's timeout each time scanning starts.
        presenter.startTimeout()
    }
}
