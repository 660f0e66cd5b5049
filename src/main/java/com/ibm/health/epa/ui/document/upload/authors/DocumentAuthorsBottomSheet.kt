/*
 * Hosts the author-editing fragment inside a bottom sheet and passes its own arguments through, so
 * the child can read the current author list. Newly confirmed authors are forwarded down to that
 * child.
 */
package com.ibm.health.epa.ui.document.upload.authors

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.upload.author.AddAuthorListener
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

/**
 * Shows bottom sheet where user can change authors of document
 */
class DocumentAuthorsBottomSheet : HuiBottomSheetFragment(), AddAuthorListener {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        configureTopView(getString(R.string.epa_document_upload_general_authors_title))
        configureActionButtonText(R.string.epa_settings_change_pin_success_button)
        showCloseIcon(true)

        val documentAuthorsFragment = DocumentAuthorsFragment()
        // Sharing the arguments bundle gives the child the CURRENT_AUTHORS_LIST entry that the
        // sheet was opened with.
        documentAuthorsFragment.arguments = arguments
        childFragmentManager.beginTransaction()
            .replace(R.id.ega_hui_bottom_sheet_content, documentAuthorsFragment, DOCUMENT_AUTHORS_FRAGMENT_TAG)
            .commit()
    }

    override fun onNewAuthorConfirmed(authorEntity: UploadDocumentAuthorEntity) {
        // Forwards only to the first child fragment that implements AddAuthorListener and stops
        // there, so at most one child gets each author. Nothing happens if no child matches.
        childFragmentManager.fragments.forEach {
            if (it is AddAuthorListener) {
                it.onNewAuthorConfirmed(authorEntity)
                return
            }
        }
    }

    companion object {
        const val CURRENT_AUTHORS_LIST = "CURRENT_AUTHORS_LIST"
        private const val DOCUMENT_AUTHORS_FRAGMENT_TAG = "DOCUMENT_AUTHORS_FRAGMENT"
    }
}
