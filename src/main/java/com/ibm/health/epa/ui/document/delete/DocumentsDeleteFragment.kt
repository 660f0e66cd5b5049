/*
 * Lets the user choose documents from a selectable list and delete them after a confirmation
 * dialog. The navigation arguments supply the documents, an optional preselected document and an
 * optional search query. A DocumentsDeleteState built from these arguments holds the document list
 * and the current selection. Selection changes in the list are pushed into that state, and autoRun
 * blocks redraw the list, the delete button and the title whenever the state changes.
 */
package com.ibm.health.epa.ui.document.delete

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.common.navigation.android.triggerBackPress
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaDocumentSelectableList
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.fab.EgaFloatingActionButton

class DocumentsDeleteFragment : CommonBaseFragment(R.layout.epa_documents_delete_fragment), DocumentDeleteEvents {

    /**
     * Read once and shared by the state factory and onViewCreated.
     */
    private val navArgs by lazy { getArgs<DocumentsDeleteFragmentNav>() }

    private val state by reactiveState {
        DocumentsDeleteState(scope, navArgs.documents, navArgs.selected)
    }

    override fun onAllDocumentsDeleted() {
        triggerBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The close button reuses the deletion callback, so both leave the screen with a back
        // press.
        requireView().findViewById<TextView>(R.id.documents_delete_close).setOnClickListener { onAllDocumentsDeleted() }
        requireView().findViewById<EpaDocumentSelectableList>(R.id.documents_delete_list).apply {
            addBottomOffset(resources.getDimensionPixelOffset(R.dimen.ega_bottom_fadeout_height))
            onSelectedItemsChanged = { state.onSelectionChanged(it) }
        }
        requireView().findViewById<EgaFloatingActionButton>(R.id.documents_delete_button)
                .setOnClickListener { showDeleteDialog(state.selectedDocuments.value) }

        // A query from the arguments fills the search bar and makes it visible.
        navArgs.search?.let { showSearch(it) }
        navArgs.selected?.let { selectDocument(it) }

        // autoRun repeats its block whenever a value read with get changes, so the list follows
        // state.documents.
        autoRun { requireView().findViewById<EpaDocumentSelectableList>(R.id.documents_delete_list).documents = get(state.documents) }
        autoRun {
            val selectedDocs = get(state.selectedDocuments)
            // Delete stays disabled while nothing is selected, so the dialog cannot open for an
            // empty selection.
            requireView().findViewById<EgaFloatingActionButton>(R.id.documents_delete_button).isEnabled = selectedDocs.isNotEmpty()
            updateTitle(selectedDocs)
        }
    }

    /**
     * The dialog shows the selection as it was at the click, but the state deletes only when the
     * positive action is chosen.
     */
    private fun showDeleteDialog(selectedDocuments: List<EpaDocumentPresentation.EpaDocument>) = showDialog(
            EgaDialog.Delete(
                    messageRes = if (selectedDocuments.size == 1) {
                        R.string.epa_documents_delete_confirm_message_single
                    } else {
                        R.string.epa_documents_delete_confirm_message_multiple
                    },
                    positiveAction = { state.deleteSelectedDocuments() }
            )
    )

    private fun updateTitle(selectedDocuments: List<EpaDocumentPresentation.EpaDocument>) {
        requireView().findViewById<TextView>(R.id.documents_delete_title).text = when {
            // For example, with three documents selected the title becomes the selected-title
            // string formatted with 3.
            selectedDocuments.isEmpty() -> getString(R.string.epa_documents_delete_popup_title)
            else -> getString(R.string.epa_documents_delete_title_selected, selectedDocuments.size)
        }
    }

    /**
     * Replaces the selection with this single document and scrolls to its index in the list's
     * current documents.
     */
    private fun selectDocument(document: EpaDocumentPresentation.EpaDocument) {
        requireView().findViewById<EpaDocumentSelectableList>(R.id.documents_delete_list).apply {
            selectedDocuments = listOf(document)
            scrollToPosition(documents.indexOf(document))
        }
    }

    private fun showSearch(query: String) {
        requireView().findViewById<TextView>(R.id.documents_delete_search_bar).apply {
            text = query
            visibility = View.VISIBLE
        }
    }
}
