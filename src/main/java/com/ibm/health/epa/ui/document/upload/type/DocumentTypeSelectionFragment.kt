/*
 * Lets the user choose an image or a PDF upload and sends the picked files to
 * DocumentTypeSelectionPresenter. A click goes to the presenter, which calls back openFilePicker.
 * That call stores the picker type and requests storage permission, and getIntent later builds the
 * open-document intent from the stored type. The presenter is bound from onStart to onStop.
 */
package com.ibm.health.epa.ui.document.upload.type

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ensody.reactivestate.android.handleEvents
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.util.openAppSettings
import java.io.File

class DocumentTypeSelectionFragment : FilePickerFragment(), DocumentTypeSelectionView, HuiBottomSheetDelegate {

    /**
     * Holds the type chosen in openFilePicker until getIntent reads it, and starts as IMAGE.
     */
    private var pickerType: HuiFilePickerType = HuiFilePickerType.IMAGE

    override val documentPopupNavigator: DocumentPopupNavigator by lazy {
        baseEpaDeps.navigators.documentPopupNavigator(findNavigator())
    }

    /**
     * This is lazy, so the first access in onCreate builds it with the fragment's lifecycleScope.
     */
    private val presenter by lazy {
        DocumentTypeSelectionPresenter(
            lifecycleScope,
            baseEpaDeps.document.imagesListAsPdfUseCase(),
            baseEpaDeps.schedulerProvider()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Delivers the presenter's eventNotifier events to this fragment, using its lifecycle.
        handleEvents(presenter.eventNotifier, this, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.epa_document_selection_fragment, container, false)
    }

    /**
     * Each option only forwards the click, and the presenter decides which picker type to open.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (getView()?.findViewById<View>(R.id.epa_document_selection_upload_image_text_view) as TextView)
            .setOnClickListener { _: View -> presenter.uploadImageClicked() }
        (getView()?.findViewById<View>(R.id.epa_document_selection_upload_pdf_text_view) as TextView)
            .setOnClickListener { _: View -> presenter.uploadFileClicked() }
    }

    /**
     * Returning false lets the sheet be cancelled without a confirmation alert.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return false
    }

    override fun onActionButtonClicked() = false

    /**
     * The MIME-type extra and the multi-select flag both come from pickerType, so they always
     * match the most recent openFilePicker call.
     */
    override fun getIntent(): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = pickerType.type
            putExtra(Intent.EXTRA_MIME_TYPES, pickerType.mimeTypes)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, pickerType.isMultiSelect)
        }
    }

    /**
     * Binds before the result is passed on, so the presenter has a view even if the result arrives
     * while it is unbound.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.bind(this)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onFilePicked(file: File) {
        presenter.onFilePicked(file)
    }

    override fun onFilesPicked(files: List<File>) {
        presenter.onFilesPicked(files)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun setLoading(isLoading: Boolean) {
    }

    /**
     * The type is stored before the permission request so that any later intent uses it.
     */
    override fun openFilePicker(filePickerType: HuiFilePickerType) {
        pickerType = filePickerType
        permissionManager.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun openAppSettings() {
        openAppSettings(requireContext())
    }

}
