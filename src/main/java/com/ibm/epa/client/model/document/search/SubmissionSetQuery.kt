package com.ibm.epa.client.model.document.search

import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.document.ContentTypeCode
import com.ibm.epa.client.model.document.FormatCode
import com.ibm.epa.client.model.document.Person
import org.threeten.bp.Instant
import java.io.Serializable

/**
 * Class which enables queries to the ePA container.
 */
data class SubmissionSetQuery(

        val queryType: QueryType?,

        val entryUUID: List<String>?,

        val uniqueId: List<String>?,

        val sourceId: List<String>?,

        val author: Person?,

        val authorPattern: String?,

        val contentTypeCode: List<ContentTypeCode>?,

        val documentOrFolderEntryUUID: List<String>?,

        val documentConfidentialityCode: List<List<ConfidentialityCode>>?,

        val documentFormatCode: List<FormatCode>?,

        val submissionTimeFrom: Instant?,

        val submissionTimeTo: Instant?

): Serializable {

    /**
     * Factories fill the twelve constructor slots by position. entryUUID, uniqueId, sourceId and
     * documentOrFolderEntryUUID all have the type List<String>?, so a swapped position still
     * compiles. Each factory sets only the fields of its query type and leaves the rest null.
     */
    companion object {

        /**
         * Creates a query for the submission set with the given [entryUUID] and its contents, optionally filtered by
         * [documentConfidentialityCode] and [documentFormatCode].
         */
        fun submissionSetAndContentsByEntryUUID(entryUUID: String, documentConfidentialityCode: List<List<ConfidentialityCode>>? = null, documentFormatCode: List<FormatCode>? = null): SubmissionSetQuery {
            // The single id goes in as a one-element list in the entryUUID slot. The uniqueId
            // factory below fills the uniqueId slot instead.
            return SubmissionSetQuery(QueryType.GET_SUBMISSION_SET_AND_CONTENTS,
                    listOf(entryUUID),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    documentConfidentialityCode,
                    documentFormatCode,
                    null,
                    null)
        }

        /**
         * Creates a query for the submission set with the given [uniqueId] and its contents, optionally filtered by
         * [documentConfidentialityCode] and [documentFormatCode].
         */
        fun submissionSetAndContentsByUniqueId(uniqueId: String, documentConfidentialityCode: List<List<ConfidentialityCode>>? = null, documentFormatCode: List<FormatCode>? = null): SubmissionSetQuery {
            return SubmissionSetQuery(QueryType.GET_SUBMISSION_SET_AND_CONTENTS,
                    null,
                    listOf(uniqueId),
                    null,
                    null,
                    null,
                    null,
                    null,
                    documentConfidentialityCode,
                    documentFormatCode,
                    null,
                    null)
        }

        /**
         * Creates a query for the submission sets of the given [documentOrFolderEntryUUID].
         */
        fun submissionSets(documentOrFolderEntryUUID: List<String>): SubmissionSetQuery {
            // A positional call with one List<String> resolves here, not to the FIND overloads,
            // because this candidate uses no defaults and takes a non-null list. So
            // submissionSets(listOf(id)) queries by document or folder entryUUID, not by sourceId.
            return SubmissionSetQuery(QueryType.GET_SUBMISSION_SETS,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    documentOrFolderEntryUUID,
                    null,
                    null,
                    null,
                    null)
        }

        /**
         * Creates a query for submission sets matching the optional [sourceId], [author], [contentType],
         * [submissionTimeFrom] and [submissionTimeTo] criteria.
         */
        fun submissionSets(sourceId: List<String>? = null, author: Person? = null, contentType: List<ContentTypeCode>? = null, submissionTimeFrom: Instant? = null, submissionTimeTo: Instant? = null): SubmissionSetQuery {
            // This overload and the next differ only in the type of the second parameter. A call
            // must name author or authorPattern to pick one, and a call naming neither is
            // ambiguous.
            return SubmissionSetQuery(QueryType.FIND_SUBMISSION_SETS,
                    null,
                    null,
                    sourceId,
                    author,
                    null,
                    contentType,
                    null,
                    null,
                    null,
                    submissionTimeFrom,
                    submissionTimeTo)
        }

        /**
         * Creates a query for submission sets matching the optional [sourceId], [authorPattern], [contentType],
         * [submissionTimeFrom] and [submissionTimeTo] criteria.
         */
        fun submissionSets(sourceId: List<String>? = null, authorPattern: String? = null, contentType: List<ContentTypeCode>? = null, submissionTimeFrom: Instant? = null, submissionTimeTo: Instant? = null): SubmissionSetQuery {
            return SubmissionSetQuery(QueryType.FIND_SUBMISSION_SETS,
                    null,
                    null,
                    sourceId,
                    null,
                    authorPattern,
                    contentType,
                    null,
                    null,
                    null,
                    submissionTimeFrom,
                    submissionTimeTo)
        }

        /**
         * Creates a query for all submission sets, optionally filtered by [documentConfidentialityCode] and
         * [documentFormatCode].
         */
        fun allSubmissionSets(documentConfidentialityCode: List<List<ConfidentialityCode>>? = null, documentFormatCode: List<FormatCode>? = null): SubmissionSetQuery {
            // GET_ALL leaves every id and search field null. Only the two document filters may be
            // set.
            return SubmissionSetQuery(QueryType.GET_ALL,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    documentConfidentialityCode,
                    documentFormatCode,
                    null,
                    null)
        }
    }

}
