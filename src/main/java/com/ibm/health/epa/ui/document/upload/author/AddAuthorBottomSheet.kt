/*
 * Hosts the add-author form inside a bottom sheet and passes selection results on to it. On view
 * creation it sets the header and action text, disables the action button, and places an
 * AddAuthorFragment in the sheet's content container under a fixed tag. A selection that reaches
 * the sheet goes only to the first child fragment that is a SelectedItemListener.
 */
package com.ibm.health.epa.ui.document.upload.author

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.document.upload.selection.SelectedItemListener
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class AddAuthorBottomSheet : HuiBottomSheetFragment(), SelectedItemListener {

    companion object {
        private const val ADD_AUTHOR_FRAGMENT_TAG: String = "ADD_AUTHOR_FRAGMENT"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureTopView(getString(R.string.epa_document_upload_author_add_author))
        configureActionButtonText(R.string.epa_document_upload_author_add_finished)
        // The button starts disabled. The child fragment enables it through setActionButtonEnabled
        // once the institution field is non-blank.
        setActionButtonEnabled(false)

        childFragmentManager.beginTransaction()
            .replace(R.id.ega_hui_bottom_sheet_content, AddAuthorFragment(), ADD_AUTHOR_FRAGMENT_TAG)
            .commit()
    }

    override fun onNewItemSelected(selectionType: SelectionBottomSheet.Companion.SelectionType?, selectedItem: String) {
        for (fragment: Fragment in childFragmentManager.fragments) {
            if (fragment is SelectedItemListener) {
                fragment.onNewItemSelected(selectionType, selectedItem)
                return
            }
        }
    }
}
