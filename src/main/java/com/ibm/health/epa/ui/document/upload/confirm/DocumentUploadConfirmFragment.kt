/*
 * Shows the confirmation layout inside the bottom sheet and owns the view model that uploads the
 * document. The view model's events call back into the two dismiss methods. These search the
 * fragment hierarchy for the enclosing bottom sheet and either clear or pop its back stack. Errors
 * either become a thrown validation exception or go to the shared error handler.
 */
package com.ibm.health.epa.ui.document.upload.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ensody.reactivestate.android.reactiveState
import com.ibm.epa.client.model.error.ValidationException
import com.ibm.health.common.navigation.android.findInHierarchy
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.errorhandling.DocumentUploadValidationException
import com.ibm.health.epa.ui.document.mapper.UploadDocumentEntity
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.errorhandling.SharedErrorHandler

class DocumentUploadConfirmFragment : CommonBaseFragment(), HuiBottomSheetDelegate,
    DocumentUploadConfirmView {

    /**
     * Built through reactiveState with the entity from the arguments; the view model starts the
     * upload as soon as it is constructed.
     */
    val viewModel by reactiveState {
        DocumentUploadConfirmViewModel(
            uploadDocumentEntity = uploadDocumentEntity,
            scope = scope
        )
    }

    /**
     * Read again from the arguments on each access; it is null when there are no arguments or no
     * entry under the key, and then nothing is uploaded.
     */
    private val uploadDocumentEntity: UploadDocumentEntity?
        get() = arguments?.getParcelable(DocumentUploadConfirmBottomSheet.UPLOAD_DOCUMENT_ENTITY)

    override fun dismissPopupCompletely() {
        findInHierarchy { (it as? HuiBottomSheetFragment)?.clearBackstack() }
    }

    override fun dismissPopupWithNavigation() {
        findInHierarchy { (it as? HuiBottomSheetFragment)?.popBackstack() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.epa_document_upload_confirmation, container, false)

    override fun onActionButtonClicked(): Boolean = false

    override fun onError(error: Throwable) {
        if (error is ValidationException) {
            // Validation failures are rethrown, wrapped, instead of being shown through the shared
            // error handler.
            throw DocumentUploadValidationException(error)
        } else {
            // The first callback pops one back-stack entry of the sheet, and the second clears the
            // whole back stack.
            SharedErrorHandler.onError(
                childFragmentManager,
                error,
                {
                    dismissPopupWithNavigation()
                },
                {
                    dismissPopupCompletely()
                }
            )
        }
    }

}
