/*
 * Shows a bottom sheet with a title and a hidden action button, and hosts
 * DocumentTypeSelectionFragment in its content container. A FileCleanerViewModel is scoped to this
 * sheet's own viewModelStore and is created when the view is created, so it shares the sheet's
 * lifetime rather than the activity's.
 */
package com.ibm.health.epa.ui.document.upload.type

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.FileCleanerViewModel

class DocumentTypeSelectionBottomSheet : HuiBottomSheetFragment() {

    /**
     * The inline factory builds the view model with no arguments, and the store lambda ties it to
     * this fragment.
     */
    private val loadingDialogManager: FileCleanerViewModel by createViewModelLazy(
        FileCleanerViewModel::class,
        { this.viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = FileCleanerViewModel() as T
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Make sure the view model is created while the sheet is shown
        loadingDialogManager
        configureTopView(getString(R.string.epa_upload_document_popup_title))
        // INVISIBLE hides the button but keeps its layout space, unlike GONE.
        setActionButtonVisibility(View.INVISIBLE)
        val transaction = childFragmentManager.beginTransaction()
        val confirmFragment = DocumentTypeSelectionFragment()
        // replace removes any fragment already in the container, so a recreated view does not
        // stack a second copy.
        transaction.replace(R.id.ega_hui_bottom_sheet_content, confirmFragment, "PERMISSION_CONFIRM_FRAGMENT")
        transaction.commit()
    }

    companion object
}
