/*
 * Hosts the camera scanner that recovers the key pair from a scanned QR code. Permission answers,
 * scan results and lifecycle events go to a SecurityKeyScanPresenter, and its callbacks are
 * carried out on the barcode view. The presenter is bound in onStart and unbound in onStop, so its
 * view callbacks reach this fragment only while it is started. onActivityCreated asks for the
 * camera permission and attaches the scan listener. The answer arrives in onPermissionResponse,
 * which starts scanning or shows the denied view. A successful recovery finishes the host activity
 * with RESULT_OK.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.scan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.scanning.EgaBarcodeView
import com.ibm.health.ega.ui.common.util.onBarcodeScanned
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse

class SecurityKeyScanFragment : BaseFragment(), SecurityKeyScanView, BottomSheetDelegate, HuiBottomSheetDelegate,
    PermissionHandler {

    override val permissionManager: PermissionManager = PermissionManager(this)

    // Both supertypes implement the hook; permission answers go to the PermissionHandler's.
    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        super<PermissionHandler>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)

    /**
     * Lazy, so the presenter and its use case are built on first access, from onActivityCreated or
     * a later lifecycle call, and not at construction.
     */
    private val loadingDialogManager by lazy {
        SecurityKeyScanPresenter(getEgaDeps().useCases.recoverEgaKeyPairUseCase(), getEgaDeps().schedulerProvider)
    }

    override fun checkPermission(permission: String) = permissionManager.isPermissionGranted(permission)

    override fun navigateToTimeline() {
        // The result must be set before finish so that it is delivered along with the closing
        // activity.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onActionButtonClicked(): Boolean = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The answer comes later through onPermissionResponse. Until then, the permission check in
        // the presenter's onResume may fail and show the denied view first.
        permissionManager.requestPermission(Manifest.permission.CAMERA)
        // Every scan goes to the presenter. It ignores codes that are not QR codes and anything
        // scanned while processing is set.
        requireView().findViewById<EgaBarcodeView>(R.id.ega_security_key_scanner).onBarcodeScanned {
            loadingDialogManager.onQRCodeScanned(it)
        }
    }

    /**
     * The host activity must be a [DialogDistributor]; its dialog-closed events are observed in [onStart].
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        check(
            context is DialogDistributor
        ) { "Activity must implement DialogDistributor" }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.ega_authentication_registration_security_key_scan_fragment,
            container,
            false
        )
    }

    override fun onPause() {
        // The scanner is paused here. onResume resumes it through the presenter, which checks the
        // camera permission again first.
        requireView().findViewById<EgaBarcodeView>(R.id.ega_security_key_scanner).pauseAndWait()
        super.onPause()
    }

    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        // Only the camera answer is acted on; answers for other permissions are ignored.
        if (permissionResponse.permission == Manifest.permission.CAMERA) {
            if (permissionResponse.isGranted) {
                loadingDialogManager.onCameraPermissionGranted()
            } else {
                loadingDialogManager.onCameraPermissionDenied()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadingDialogManager.onResume()
    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<LinearLayout>(R.id.ega_security_key_scan_root_view).setPadding(0, 0, 0, 0)
        // Binding comes before observing dialog events so that their callbacks find a view. The
        // cast is backed by the check in onAttach.
        loadingDialogManager.bind(this)
        loadingDialogManager.observeDialogClosed((context as DialogDistributor).dialogClosedObservable())
    }

    override fun onStop() {
        // Unbinding before super.onStop matches the bind in onStart. Each restart then rebinds,
        // and observeDialogClosed replaces the earlier subscription.
        loadingDialogManager.unbind()
        super.onStop()
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = false

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = false

    override fun showPermissionDeniedView() {
        requireView().findViewById<EgaBarcodeView>(R.id.ega_security_key_scanner).showPermissionDeniedView()
    }

    override fun startScanning() {
        // Each start of scanning also restarts the 60-second timeout. startTimeout disposes any
        // earlier timer first.
        requireView().findViewById<EgaBarcodeView>(R.id.ega_security_key_scanner).startScanning()
        loadingDialogManager.startTimeout()
    }

}
