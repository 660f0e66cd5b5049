/*
 * Shows the cropped photo full-screen on a bottom sheet and passes the user's actions on to
 * ImageResultPresenter. The presenter is bound in onStart and unbound in onStop, so it reaches
 * this view only while the fragment is started. The presenter decides when the photo is saved. The
 * fragment then writes the bitmap to a temporary JPEG and returns the file through updateStore.
 * The presenter later sends the fragment either to the document summary or back to the camera.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture.result

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.common.util.saveToFile
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.entryflow.cameracapture.CameraCaptureFragment
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.hideStatusBar
import java.io.File

/**
 * Fragment that presents a captured image.
 */
class ImageResultFragment :
    BaseFragment(),
    ImageResultView {

    companion object

    /**
     * Holding the Lazy means the presenter is built from the document store and scheduler provider
     * on first use, not when the fragment is constructed.
     */
    private val presenterLazy: Lazy<ImageResultPresenter> = lazy {
        ImageResultPresenter(
            egaDeps.document.store(),
            egaDeps.schedulerProvider
        )
    }
    private val presenter by presenterLazy
    override fun navigateToDocumentTitle() {
        // The lambda only supplies a new DocumentSummaryFragment; popToOrPresentOnBottomSheet
        // decides whether to use it or return to one it already has.
        bottomSheet()?.popToOrPresentOnBottomSheet(DocumentSummaryFragment::class) {
            DocumentSummaryFragment.createInstance()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_document_image_result, container, false)
    }
    override fun onBottomSheetBackPressed() {
        presenter.onBottomSheetBackPressed()
    }
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The presenter answers by opening the add-page dialog, and true is returned once it has
        // the click.
        presenter.onFabClicked()
        return true
    }
    override fun onStart() {
        super.onStart()
        requireActivity().window.hideStatusBar()
        setupBottomSheet()
        presenter.bind(this)
    }
    override fun onStop() {
        // Unbinding before super.onStop disposes the presenter's subscriptions while the fragment
        // is still started.
        presenter.unbind()
        super.onStop()
    }
    override fun openCameraCapture() {
        bottomSheet()?.popToOrPresentOnBottomSheet(CameraCaptureFragment::class) {
            CameraCaptureFragment()
        }
    }
    override fun saveCroppedBitmap(bitmap: Bitmap) {
        // mkdirs does nothing if the photos folder already exists. createTempFile gives each
        // capture its own "photo…jpg" name, so one page never overwrites another.
        val photoDir = File(Constants.getCacheDir(requireContext()) + "/photos").also { it.mkdirs() }
        val croppedImageFile = File.createTempFile("photo", ".jpg", photoDir).also { imageFile ->
            bitmap.saveToFile(imageFile)
        }
        presenter.updateStore(croppedImageFile)
    }
    override fun setLoading(isLoading: Boolean) {
        bottomSheetBarState(if (isLoading) BottomSheet.BottomBarState.Loading else BottomSheet.BottomBarState.Ok)
    }
    override fun showImage(image: Bitmap) {
        // Runs after bind in onStart, which comes after onCreateView, so the layout's view exists
        // here.
        view!!.findViewById<SubsamplingScaleImageView>(R.id.ega_document_image_view).setImage(ImageSource.cachedBitmap(image))
    }
    private fun setupBottomSheet() {
        bottomSheet()?.contentMode = BottomSheet.ContentMode.FULL_SCREEN
        bottomSheet()?.bottomBarState is BottomSheet.BottomBarState.Ok
    }
}
