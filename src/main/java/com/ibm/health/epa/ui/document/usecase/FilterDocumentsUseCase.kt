/*
 * Narrows a list of document metadata to those matching a filter entity's source choice and its
 * optional creation-time range. A document is kept only if the source check and both date checks
 * pass, and the result keeps the input order. The source check compares against the default
 * confidentiality code from the injected provider.
 */
package com.ibm.health.epa.ui.document.usecase

import com.ibm.epa.client.model.document.Metadata
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity
import org.threeten.bp.ZonedDateTime

class FilterDocumentsUseCase(
    val defaultEntityProvider: UploadDocumentDefaultEntityProvider =
        epaDeps.document.uploadDocumentDefaultEntityProvider()
) {
    fun execute(
        documents: List<Metadata>,
        filterEntity: EpaDocumentFilterEntity
    ): List<Metadata> {
        val dateFrom: ZonedDateTime? = filterEntity.startDate
        val dateTo: ZonedDateTime? = filterEntity.endDate
        val selectedSource: EpaDocumentFilterEntity.SourceFilter = filterEntity.source

        return ArrayList<Metadata>().apply {
            documents.forEach { document ->
                // The source is decided by the first confidentiality code compared to the default one
                val isSourceSelected: Boolean = when (selectedSource) {
                    // ALL skips the code check entirely, so this is the only choice that lets
                    // documents without confidentiality codes through.
                    EpaDocumentFilterEntity.SourceFilter.ALL -> true
                    else -> document.confidentialityCodes.orEmpty().isNotEmpty() &&
                        when (selectedSource) {
                            // Example: if the default code is X and a document's codes start with
                            // X, PAT keeps it and LEI drops it; a document whose codes start with
                            // Y goes the other way.
                            EpaDocumentFilterEntity.SourceFilter.PAT ->
                                document.confidentialityCodes!![0].code == defaultEntityProvider.getDefaultConfidentialityCode().code

                            EpaDocumentFilterEntity.SourceFilter.LEI ->
                                document.confidentialityCodes!![0].code != defaultEntityProvider.getDefaultConfidentialityCode().code

                            else -> true
                        }
                }
                // Both bounds are inclusive and compared as instants, and a null bound leaves that
                // side open; when a bound is set, creationTime must be non-null or the !! throws.
                val isAfterDateFrom: Boolean =
                    if (dateFrom == null) true else document.creationTime!! >= dateFrom.toInstant()
                val isBeforeDateTo: Boolean =
                    if (dateTo == null) true else document.creationTime!! <= dateTo.toInstant()

                val isDocumentPassedFilter: Boolean =
                    isSourceSelected && isAfterDateFrom && isBeforeDateTo
                if (isDocumentPassedFilter) {
                    add(document)
                }
            }
        }
    }
}
