/*
 * Shows the success message after a document was shared, naming the document whose title the
 * bottom sheet passes in through newInstance. It plugs into the bottom sheet as a
 * HuiBottomSheetDelegate.
 */
package com.ibm.health.epa.ui.document.detail.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.ui.HuiConfirm
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate

class ShareDocumentSuccessFragment : BaseFragment(), HuiBottomSheetDelegate {
    /**
     * Read once on first use, and throws IllegalStateException when the fragment was created
     * without newInstance.
     */
    private val documentName: String by lazy {
        arguments?.getString(DOCUMENT_NAME) ?: throw IllegalStateException("No Document name was passed in")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.epa_document_consent_success_fragment, container, false).apply {
            // The document name is passed as the format argument of the success text resource.
            findViewById<HuiConfirm>(R.id.epa_permission_access_info).setText(getString(R.string.epa_doc_consent_success_text, documentName))
        }
    }

    override fun onActionButtonClicked(): Boolean = true

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = false

    companion object {
        const val DOCUMENT_NAME = "DOCUMENT_NAME"
        fun newInstance(documentName: String) = ShareDocumentSuccessFragment().apply {
            arguments = Bundle().apply { putString(DOCUMENT_NAME, documentName) }
        }
    }
}
