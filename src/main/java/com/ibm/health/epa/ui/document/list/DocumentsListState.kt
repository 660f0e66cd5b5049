/*
 * Holds the state behind a document list screen: the current filter, a count of active filters,
 * and the filtered, sorted document list. The list is recomputed whenever the filter, the fetched
 * documents or the permissions change. Construction starts a background refresh of permissions and
 * then documents. Deleting a document also runs in the background. PDF export plugs into a shared
 * export mixin, which obtains its file from getDocumentExportFile, and that file is built from the
 * list as currently derived.
 */
package com.ibm.health.epa.ui.document.list

import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.derived
import com.ensody.reactivestate.get
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityMapper
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.document.usecase.DeleteDocumentUseCase
import com.ibm.health.epa.ui.document.usecase.DocumentListAsPdfUseCase
import com.ibm.health.epa.ui.document.usecase.FilterDocumentsUseCase
import com.ibm.health.epa.ui.document.usecase.GetDocumentsUseCase
import com.ibm.health.epa.ui.permission.usecase.GetPermissionsUseCase
import com.ibm.health.epa.ui.util.toHuiMimeType
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.consent.DocumentExportStateMixin
import com.ibm.health.ui.consent.DocumentExportStateMixinExtra
import com.ibm.health.ui.consent.DocumentExportStateMixinExtraImpl
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.util.FileProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import java.io.OutputStream

/**
 * Every dependency has a default taken from the shared dependency containers, so callers such as
 * tests can pass their own instances instead.
 */
internal open class DocumentsListState(
    scope: CoroutineScope,
    override val fileProcessor: FileProcessor = huiDeps.fileProcessor(),
    private val documentsUseCase: GetDocumentsUseCase = epaDeps.document.documentUseCase,
    private val deleteDocumentUseCase: DeleteDocumentUseCase =
        epaDeps.document.deleteDocumentsUseCase(),
    private val permissionsUseCase: GetPermissionsUseCase = epaDeps.permission.permissionsUseCase,
    private val documentListAsPdfUseCase: DocumentListAsPdfUseCase =
        epaDeps.document.getDocumentAsListPdfUseCase(),
    private val documentEntityMapper: EpaDocumentEntityMapper =
        epaDeps.document.documentEntityMapper(),
    private val filterDocumentsUseCase: FilterDocumentsUseCase = FilterDocumentsUseCase(),
) : BaseEpaState<DocumentsListEvents>(scope),
    DocumentExportStateMixin<DocumentsListEvents>,
    DocumentExportStateMixinExtra by DocumentExportStateMixinExtraImpl() {

    /**
     * The export target name and the file name handed to the PDF use case come from the same
     * constant.
     */
    override val exportDocumentUri = DOCUMENT_LIST_FILE_NAME
    override val exportDocumentMimeType = MimeType.PDF.toHuiMimeType()

    /**
     * Starts from a default filter entity. Both updateFilter and direct writes through the public
     * filterEntity replace this value, and each replacement recomputes both derived flows below.
     */
    private val filterEntityFlow = MutableValueFlow(EpaDocumentFilterEntity())
    val filterEntity: MutableValueFlow<EpaDocumentFilterEntity> = filterEntityFlow

    /**
     * Example: a source other than ALL plus only an end date set gives a count of 2.
     */
    private val filterCountFlow: StateFlow<Int> = derived {
        get(filterEntityFlow).countActiveFilters()
    }

    val filterCount: StateFlow<Int> = filterCountFlow

    /**
     * Each recomputation filters the fetched metadata and maps it together with the current
     * permission values. It then orders the result newest creationTime first, breaking ties
     * alphabetically by title. Before the first computation completes, the flow holds an empty
     * list.
     */
    private val documentListFlow: StateFlow<List<EpaDocumentPresentation.EpaDocument>> =
        derived(initial = listOf()) {
            documentEntityMapper
                .metadataToEntities(
                    filterDocumentsUseCase.execute(
                        get(documentsUseCase.documents),
                        get(filterEntityFlow)
                    ),
                    get(permissionsUseCase.permissions).values
                )
                .sortedWith(
                    compareByDescending<EpaDocumentPresentation.EpaDocument> { it.creationTime }
                        .thenBy { it.title }
                )
        }

    val documentList: StateFlow<List<EpaDocumentPresentation.EpaDocument>> = documentListFlow

    init {
        refresh()
    }

    fun refresh() {
        // Both refreshes run sequentially in one coroutine, so permissions are always refreshed
        // first. If the first call throws, the document refresh is not reached.
        launch {
            permissionsUseCase.refresh()
            documentsUseCase.refresh()
        }
    }

    fun updateFilter(entity: EpaDocumentFilterEntity) {
        filterEntityFlow.value = entity
    }

    fun deleteDocument(document: EpaDocumentPresentation.EpaDocument) {
        // Only the document's uniqueId is sent, wrapped in a one-element list.
        launch { deleteDocumentUseCase.execute(listOf(document.uniqueId)) }
    }

    override fun exportDocument(stream: OutputStream) {
        // The qualified super call selects the DocumentExportStateMixin implementation of
        // exportDocument.
        super<DocumentExportStateMixin>.exportDocument(stream)
    }

    override fun onDocumentExportConsentGranted() {
        super.onDocumentExportConsentGranted()
    }

    override fun onDocumentExportPermissionGranted() {
        super.onDocumentExportPermissionGranted()
    }

    override fun onExportDocumentClicked(type: DocumentExportType) {
        super.onExportDocumentClicked(type)
    }

    /**
     * Reads documentListFlow.value at call time, so the PDF reflects the filtered, sorted list
     * derived at that moment, which may be empty.
     */
    override suspend fun getDocumentExportFile(): File {
        return documentListAsPdfUseCase.execute(documentListFlow.value, DOCUMENT_LIST_FILE_NAME)
    }

    // Source filter and date range each count as one active filter.
    private fun EpaDocumentFilterEntity.countActiveFilters(): Int =
        listOf(
                source != EpaDocumentFilterEntity.SourceFilter.ALL,
                startDate != null || endDate != null,
            )
            .count { it }

    companion object {
        const val DOCUMENT_LIST_FILE_NAME = "document_list"
    }
}
