/*
 * Bottom sheet shell that hosts the document kind form as a child fragment and passes selection
 * results on to it. When the activity is created it sets the sheet title and the action button
 * text. It then places a new DocumentUploadKindFragment, which gets the sheet's own arguments,
 * into the sheet content area.
 */
package com.ibm.health.epa.ui.document.upload.kind

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.document.upload.selection.SelectedItemListener
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class DocumentUploadKindBottomSheet : HuiBottomSheetFragment(), SelectedItemListener {

    companion object {
        /**
         * Argument key under which the entity to edit is passed, read by
         * DocumentUploadKindFragment.
         */
        const val KIND_ENTITY = "KIND_ENTITY"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(R.string.epa_type_of_document_popup_title))
        configureActionButtonText(R.string.epa_document_upload_author_add_finished)
        DocumentUploadKindFragment().apply { arguments = this@DocumentUploadKindBottomSheet.arguments }.also {
            childFragmentManager.beginTransaction()
                .replace(R.id.ega_hui_bottom_sheet_content, it, "DOCUMENT_UPLOAD_TYPE_FRAGMENT")
                .commit()
        }
    }

    // Forwards the selection to the first child fragment that handles it.
    override fun onNewItemSelected(selectionType: SelectionBottomSheet.Companion.SelectionType?, selectedItem: String) {
        // If no child handles selections, the result is dropped silently.
        childFragmentManager.fragments.filterIsInstance<SelectedItemListener>().firstOrNull()?.let {
            it.onNewItemSelected(selectionType, selectedItem)
        }
    }
}
