/*
 * Embeds a barcode scanner child fragment in a bottom sheet and hands each non-null scan result to
 * a presenter, which registers the scanned text. The scanner and the presenter are each created
 * lazily once per fragment instance and reused across start and stop cycles. The presenter is
 * bound in onStart, after the sheet is set to wrap its content and show a cancel bar, and unbound
 * in onStop. It reports back through GDTBarcodeView, and this fragment answers by showing a
 * success toast or by closing the sheet.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.gdt.gdtbarcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.zxing.ResultPoint
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.barcodescan.BarcodeScannerFragment
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

/**
 * Fragment to scan a GDT barcode and register it.
 * It is displayed in a bottom sheet dialog.
 */
internal class GDTBarcodeFragment : BaseFragment(), GDTBarcodeView, BottomSheetDelegate {

    /**
     * A single lazy instance means the fragment given to the transaction and the one receiving the
     * callback below are the same object.
     */
    private val scannerProvider by lazy {
        BarcodeScannerFragment()
    }

    private val presenterProvider by lazy {
        GDTBarcodePresenter(
            getEgaDeps().gdt.registrationUseCase(),
            getEgaDeps().schedulerProvider
        )
    }

    /**
     * Safe-call makes this a no-op when the fragment is not hosted in a bottom sheet;
     * requestRefresh is passed through unchanged.
     */
    override fun dismiss(requestRefresh: Boolean) {
        bottomSheet()?.dismissBottomSheet(
            requestRefresh
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_kvconnect_barcodescanner, container, false)

    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        presenterProvider.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenterProvider.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda supplies the cached scanner, so a repeated onViewCreated reuses the same
        // scanner fragment under the tag BarcodeReaderFragment.
        childFragmentManager.doReplaceFragment(
            R.id.ega_kv_barcodescanner_container,
            "BarcodeReaderFragment",
            true
        ) { scannerProvider }
        // The callback is reassigned on every onViewCreated, so it always points at this
        // fragment's presenter.
        scannerProvider.callback = object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                // Null results are dropped here, and the presenter ignores any result after the
                // first.
                result?.let(presenterProvider::onBarcodeResult)
            }

            // Intermediate candidate points are not used.
            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) = Unit
        }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun showSuccessfulValidationMessage() {
        Toast.makeText(context, R.string.ega_gdt_success_message, Toast.LENGTH_LONG).show()
    }
}
