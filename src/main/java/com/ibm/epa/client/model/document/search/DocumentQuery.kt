package com.ibm.epa.client.model.document.search

import com.ibm.epa.client.model.document.FormatCode
import java.io.Serializable

/**
 * Class which enables document queries to the ePA container.
 */
data class DocumentQuery(

        val queryType: QueryType?,

        val formatCode: List<FormatCode>?

): Serializable {

    companion object {

        /**
         * Creates a query for all documents of the record.
         */
        fun allDocuments(): DocumentQuery = DocumentQuery(QueryType.GET_ALL, null)

        /**
         * Creates a query for the documents matching the optional [formatCode] criteria.
         */
        fun documents(formatCode: List<FormatCode>? = null): DocumentQuery =
                DocumentQuery(QueryType.FIND_DOCUMENTS, formatCode)
    }
}
