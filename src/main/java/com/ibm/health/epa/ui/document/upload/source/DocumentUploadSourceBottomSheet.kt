/*
 * Shows the document source form inside a bottom sheet and relays callbacks to it. When the
 * sheet's activity is created, it sets the sheet title and action button label. It then places a
 * DocumentUploadSourceFragment into the sheet's content container and hands it the sheet's own
 * arguments. Item selections and date picker results that reach the sheet are passed to the first
 * child fragment that implements the matching listener.
 */
package com.ibm.health.epa.ui.document.upload.source

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.common.datepicker.DatePickerListener
import com.ibm.health.epa.ui.document.upload.selection.SelectedItemListener
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import org.threeten.bp.LocalDate

class DocumentUploadSourceBottomSheet : HuiBottomSheetFragment(), SelectedItemListener, DatePickerListener {

    companion object {
        /**
         * Argument key for the parcelable UploadDocumentSourceEntity that the child fragment
         * reads.
         */
        const val SOURCE_ENTITY = "SOURCE_ENTITY"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(R.string.epa_document_upload_source_title))
        configureActionButtonText(R.string.epa_document_upload_author_add_finished)
        val fragment: CommonBaseFragment = DocumentUploadSourceFragment().apply {
            // The same Bundle is passed through, so the child sees SOURCE_ENTITY exactly as the
            // sheet received it.
            arguments = this@DocumentUploadSourceBottomSheet.arguments
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.ega_hui_bottom_sheet_content, fragment, "DOCUMENT_UPLOAD_SOURCE_FRAGMENT")
            .commit()
    }

    override fun onNewItemSelected(
        selectionType: SelectionBottomSheet.Companion.SelectionType?,
        selectedItem: String
    ) {
        // If no child fragment implements the listener, the selection is dropped without an error.
        childFragmentManager.fragments.firstOrNull { it is SelectedItemListener }?.also {
            (it as SelectedItemListener).onNewItemSelected(selectionType, selectedItem)
        }
    }

    override fun onDateSelected(selectedDate: LocalDate, type: DatePickerDateType) {
        childFragmentManager.fragments.firstOrNull { it is DatePickerListener }?.also {
            (it as DatePickerListener).onDateSelected(selectedDate, type)
        }
    }

    override fun dateNotSelected() {
        childFragmentManager.fragments.firstOrNull { it is DatePickerListener }?.also {
            (it as DatePickerListener).dateNotSelected()
        }
    }
}
