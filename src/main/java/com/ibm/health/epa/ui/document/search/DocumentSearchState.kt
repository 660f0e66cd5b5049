/*
 * Keeps a search query and, from it, a sorted list of matching documents, and can export that list
 * as a PDF. Setting the query, and any change to the stored documents or the permissions, makes
 * the derived block run again. That block turns raw metadata into presentation documents, filters
 * them by the query and sorts them. The export reads the latest results, so the PDF holds exactly
 * what the search currently shows.
 */
package com.ibm.health.epa.ui.document.search

import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.derived
import com.ensody.reactivestate.dispatchers
import com.ensody.reactivestate.get
import com.ensody.reactivestate.latestWorker
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityHolder
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityMapper
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import com.ibm.health.epa.ui.document.usecase.DeleteDocumentUseCase
import com.ibm.health.epa.ui.document.usecase.DocumentListAsPdfUseCase
import com.ibm.health.epa.ui.permission.usecase.GetPermissionsUseCase
import com.ibm.health.epa.ui.util.toHuiMimeType
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.consent.DocumentExportStateMixin
import com.ibm.health.ui.consent.DocumentExportStateMixinExtra
import com.ibm.health.ui.consent.DocumentExportStateMixinExtraImpl
import com.ibm.health.ui.util.FileProcessor
import com.ibm.health.ui.util.HuiMimeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.io.File

class DocumentSearchState(
    scope: CoroutineScope,
    private val documentMapper: EpaDocumentEntityMapper = epaDeps.document.documentEntityMapper(),
    private val documentEntityHolder: EpaDocumentEntityHolder = epaDeps.document.documentEntityHolder,
    private val deleteDocumentUseCase: DeleteDocumentUseCase = epaDeps.document.deleteDocumentsUseCase(),
    private val documentListAsPdfUseCase: DocumentListAsPdfUseCase = epaDeps.document.getDocumentAsListPdfUseCase(),
    private val permissionsUseCase: GetPermissionsUseCase = epaDeps.permission.permissionsUseCase,
    override val fileProcessor: FileProcessor = huiDeps.fileProcessor(),
) : BaseEpaState<DocumentSearchEvents>(scope),
    DocumentExportStateMixin<DocumentSearchEvents>,
    DocumentExportStateMixinExtra by DocumentExportStateMixinExtraImpl() {

    /**
     * Export name and type are fixed, so every search export is a PDF under the same file name.
     */
    override val exportDocumentUri: String = DOCUMENT_SEARCH_LIST_FILE_NAME
    override val exportDocumentMimeType: HuiMimeType = MimeType.PDF.toHuiMimeType()

    val searchQuery = MutableValueFlow("")
    /**
     * Each get call inside this block makes that flow a dependency, so a change to the query, the
     * documents or the permissions runs the block again.
     */
    val searchResults: StateFlow<List<EpaDocument>> = derived(
        initial = emptyList(),
        flowTransformer = { it.latestWorker(100) },
    ) {
        val query = get(searchQuery)
        // With a minimum of 1, only an empty query is rejected, and then no mapping or filtering
        // runs.
        if (query.length >= MIN_SEARCH_TEXT_LENGTH) {
            val documents = documentMapper.metadataToEntities(
                get(documentEntityHolder.documents),
                get(permissionsUseCase.permissions).values
            )
            search(query, documents)
        } else emptyList()
    }

    /**
     * Reads searchResults.value when called, so an export made before the first result arrives or
     * while the query is empty gets an empty list.
     */
    override suspend fun getDocumentExportFile(): File =
        documentListAsPdfUseCase.execute(searchResults.value, DOCUMENT_SEARCH_LIST_FILE_NAME)

    /**
     * Runs on the default dispatcher because filtering and sorting a large list is CPU work. A
     * document matches if any author's given name, family name or institution, its title or its
     * URI contains the query, ignoring case.
     */
    private suspend fun search(
        query: String,
        documents: List<EpaDocument>,
    ) = withContext(dispatchers.default) {
        // Matches authors' names or institution, the title or the URI; newest first, then by title
        documents.filter { document ->
            document.authors?.any { author ->
                author.givenName?.contains(query, ignoreCase = true) == true ||
                        author.familyName?.contains(query, ignoreCase = true) == true ||
                        author.institution.contains(query, ignoreCase = true)
            } == true ||
                    document.title.contains(query, ignoreCase = true) ||
                    document.uri.contains(query, ignoreCase = true)
        }
            .sortedWith(
                compareByDescending<EpaDocument> {
                    // Documents with the same creationTime are ordered by title A to Z, so the
                    // order stays stable.
                    it.creationTime
                }.thenBy { it.title }
            )
    }

    internal fun onDeleteConfirmAction(document: EpaDocument) {
        // Runs without waiting for the result; the results refresh only if the use case changes
        // documentEntityHolder.documents.
        launch {
            deleteDocumentUseCase.execute(listOf(document.uniqueId))
        }
    }

    fun setSearchQuery(query: String) {
        // Trimming makes a blank query such as "  " empty, so it shows no results instead of
        // matching every text with spaces.
        searchQuery.value = query.trim()
    }

    companion object {
        const val MIN_SEARCH_TEXT_LENGTH = 1
        const val DOCUMENT_SEARCH_LIST_FILE_NAME = "document_search_list"
    }
}
