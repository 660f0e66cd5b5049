/*
 * Shows a bottom-sheet screen where the user chooses how to add a document: photo gallery, camera
 * or PDF. The rows come from dataSources and are shown by a child EgaListFragment, to which the
 * EgaListView members are delegated. Picked files and camera permission denials go to a presenter,
 * which is bound in onStart and unbound in onStop. The presenter calls back through the
 * DocumentTypeSelectionView methods to open settings, request the camera or move to the summary
 * screen.
 */
package com.ibm.health.ega.ui.document.entryflow

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.entryflow.cameracapture.CameraCaptureFragment
import com.ibm.health.ega.ui.document.entryflow.filepicker.FilePickerFragment
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.filepicker.FilePickerType
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.util.FileCleanerViewModel
import com.ibm.health.ui.util.doReplaceFragment
import com.ibm.health.ui.util.openAppSettings
import com.ibm.health.ui.util.showStatusBar

import java.io.File

class DocumentTypeSelectionFragment private constructor(private val listFragment: EgaListFragment<DocumentTypePresentation>): FilePickerFragment(), EgaListView<DocumentTypePresentation> by listFragment,
    DocumentTypeSelectionView, BottomSheetDelegate {

    /**
     * The public constructor creates the list fragment, so one instance serves both as the
     * delegate and as the child placed in the container.
     */
    constructor() : this(EgaListFragment<DocumentTypePresentation>())

    private val selectionPresenter by lazy {
        DocumentTypeSelectionPresenter(
            egaDeps.document.store(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * Scoped to this fragment's own store; the factory returns a new FileCleanerViewModel whatever
     * class is asked for.
     */
    private val fileCleanerViewModel by createViewModelLazy(
        FileCleanerViewModel::class,
        { this.viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = FileCleanerViewModel() as T
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.ega_document_selection, container, false)


    override fun onFilePicked(file: File) {
        selectionPresenter.onFilePicked(file)
    }

    override fun onFilesPicked(files: List<File>) {
        selectionPresenter.onFilesPicked(files)
    }

    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        super.onPermissionResponse(permissionResponse)
        // Only camera responses get handling here; all others get only the superclass handling.
        if (permissionResponse.permission == Manifest.permission.CAMERA){
            if (permissionResponse.isGranted) {
                bottomSheet()?.presentOnBottomSheet(CameraCaptureFragment())
            } else {
                selectionPresenter.onPermissionDenied(permissionResponse.showPermissionRationale)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        requireActivity().window.showStatusBar()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        selectionPresenter.bind(this)
    }

    override fun onStop() {
        selectionPresenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Forces creation of the view model
        fileCleanerViewModel
        childFragmentManager.doReplaceFragment(
            R.id.ega_document_selection_container,
            "DocumentTypeSelectionFragment",
            true
        ) { listFragment }
    }

    override fun openAppSettings() {
        openAppSettings(requireContext())
    }

    override fun openCameraCapture() {
        // The camera is not opened here; a granted result reaches onPermissionResponse, which then
        // presents CameraCaptureFragment.
        permissionManager.requestPermission(Manifest.permission.CAMERA)
    }

    override fun navigateToTitleFragment() {
        bottomSheet()?.presentOnBottomSheet(DocumentSummaryFragment.createInstance())
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) = false

    /**
     * Rebuilt on every read from string resources, in the fixed order gallery, camera, PDF.
     */
    override val dataSources: List<DocumentTypePresentation> get() {

        val list: MutableList<DocumentTypePresentation> = mutableListOf()
        list.add(
            DocumentTypePresentation(
                getString(R.string.ega_document_typefotogallery_label),
                FilePickerType.IMAGE,
                false
            )
        )
        // The camera row is the only one with a null type, which is how the filter below
        // recognizes it.
        list.add(
            DocumentTypePresentation(
                getString(R.string.ega_document_typecamera_label),
                null,
                false
            )
        )
        list.add(
            DocumentTypePresentation(
                getString(R.string.ega_document_typepdf_label),
                FilePickerType.PDF,
                false
            )
        )

        // Drops the camera row only when a delegate exists and returns false. With no delegate the
        // comparison is null == false, so all three rows stay; a delegate returning false leaves
        // gallery and PDF.
        return list.filter { item ->
            !(DelegateRegistry.delegate?.shouldAllowTakePicturesFromWithinApp() == false && item.type == null )

        }
    }
}
