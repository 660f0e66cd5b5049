/*
 * Keeps the documents shown on the delete screen and the user's current selection as observable
 * flows. deleteSelectedDocuments runs in a coroutine: it first sends the selected ids to the
 * delete use case, then removes those documents from the local list, clears the selection, and
 * fires onAllDocumentsDeleted once nothing is left.
 */
package com.ibm.health.epa.ui.document.delete

import com.ensody.reactivestate.MutableValueFlow
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import com.ibm.health.epa.ui.document.usecase.DeleteDocumentUseCase
import kotlinx.coroutines.CoroutineScope

class DocumentsDeleteState(
    scope: CoroutineScope,
    initialDocuments: List<EpaDocument>,
    selectedDocument: EpaDocument?,
    private val deleteDocumentUseCase: DeleteDocumentUseCase = epaDeps.document.deleteDocumentsUseCase(),
) : BaseEpaState<DocumentDeleteEvents>(scope) {

    val documents = MutableValueFlow(initialDocuments.toMutableList())

    /**
     * Starts with the preselected document, or an empty list when none was passed.
     */
    val selectedDocuments = MutableValueFlow(listOfNotNull(selectedDocument))

    fun deleteSelectedDocuments() {
        launch {
            deleteDocumentUseCase.execute(
                selectedDocuments.value.map { document ->
                    document.uniqueId
                }
            )

            // This runs only after execute returns. If execute throws, the remaining lines are
            // skipped, so the list and selection stay unchanged.
            documents.updateThis {
                removeAll(selectedDocuments.value)
            }
            selectedDocuments.value = mutableListOf()

            // For example, deleting 2 of 2 documents leaves the list empty and triggers the event.
            // Deleting 1 of 2 does not.
            if (documents.value.isEmpty()) {
                eventNotifier { onAllDocumentsDeleted() }
            }
        }
    }

    fun onSelectionChanged(newSelection: List<EpaDocument>) {
        selectedDocuments.value = newSelection.toMutableList()
    }

}
