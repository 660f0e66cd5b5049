/*
 * Hosts the crop step of camera capture. It inflates a layout with a CropView and shows the
 * captured bitmap with the corner points from its arguments. It forwards bottom-sheet FAB and back
 * actions to an ImageCropPresenter. The presenter reads and writes the document entity in the
 * egaDeps store. It calls back through the ImageCropView methods to show the image, switch the
 * bottom bar between Loading and Ok, and move on to ImageResultFragment. Binding is tied to the
 * view's lifetime: bound in onViewCreated, unbound in onDestroyView.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture.crop

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.entryflow.cameracapture.result.ImageResultFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.camera.CropView
import com.ibm.health.ui.util.hideStatusBar

class ImageCropFragment : BaseFragment(), ImageCropView {
    private val presenter by lazy {
        ImageCropPresenter(
            egaDeps.imageProcessing,
            egaDeps.document.store(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * Falls back to an empty list when there are no arguments or no edges, so initView receives an
     * empty list rather than null.
     */
    override val edges: ArrayList<Point>
        get() = arguments?.getParcelableArrayList(EXTRA_DOCUMENT_EDGES) ?: arrayListOf()

    override fun navigateToResultFragment() {
        bottomSheet()?.popToOrPresentOnBottomSheet(ImageResultFragment::class) {
            ImageResultFragment()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        bottomSheetBarState(if (isLoading) BottomSheet.BottomBarState.Loading else BottomSheet.BottomBarState.Ok)
    }

    override fun decorateAndShowImage(image: Bitmap) {
        // Called by the presenter once the stored captured image has loaded; requires the
        // fragment's view to exist.
        view?.findViewById<CropView>(R.id.cropView)!!.initView(image, edges)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Passes the CropView's current corner selection to the presenter and reports the click as
        // handled, even when the presenter ignores it.
        presenter.onFabClicked(view?.findViewById<CropView>(R.id.cropView)!!.croppedArea)
        return true
    }

    override fun onBottomSheetBackPressed() {
        presenter.onBottomSheetBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ega_document_image_crop, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window.hideStatusBar()
        configureBottomSheet()
        // Binding comes after the sheet is set to full screen with an Ok bar, so presenter
        // callbacks find cropView already inflated.
        presenter.bind(this)
    }

    override fun onDestroyView() {
        presenter.unbind()
        super.onDestroyView()
    }

    private fun configureBottomSheet() {
        bottomSheet()?.contentMode = BottomSheet.ContentMode.FULL_SCREEN
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
    }

    companion object {
        fun newInstance(edges: List<Point>) = ImageCropFragment().apply {
            arguments = Bundle().apply {
                // Copied into an ArrayList because the Bundle stores parcelable lists only as
                // ArrayList.
                putParcelableArrayList(EXTRA_DOCUMENT_EDGES, ArrayList(edges))
            }
        }

        const val EXTRA_DOCUMENT_EDGES = "EXTRA_DOCUMENT_EDGES"
    }
}
