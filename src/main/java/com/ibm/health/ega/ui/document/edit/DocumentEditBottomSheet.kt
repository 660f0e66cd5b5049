/*
 * Bottom sheet that shows the document summary for an existing document. The document id travels
 * in the fragment arguments set by createInstance. It is read back in onActivityCreated, which
 * then places the summary fragment into the sheet's content area.
 */
package com.ibm.health.ega.ui.document.edit

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class DocumentEditBottomSheet : BaseBottomSheetFragment() {

    companion object {
        const val EXTRA_DOCUMENT_ID = "EXTRA_DOCUMENT_ID"

        internal fun createInstance(
            documentId: String
        ): DocumentEditBottomSheet {
            return DocumentEditBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_DOCUMENT_ID, documentId)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the arguments hold no id, for instance because the sheet was built without
        // createInstance, this throws rather than showing an empty summary.
        val documentId: String =
            arguments?.getString(EXTRA_DOCUMENT_ID) ?: throw IllegalStateException("documentId must be provided")
        // The child fragment manager keeps the summary inside this sheet, and replace swaps out
        // any fragment already in the content container.
        with(childFragmentManager.beginTransaction()) {
            sheetPaneAnimation()
                .replace(
                    R.id.ega_roundedsheet_content,
                    DocumentSummaryFragment.createInstance(documentId),
                    "DocumentEdit"
                )
                .commit()
        }
    }

}
