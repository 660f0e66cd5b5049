package com.ibm.epa.client.model.document

import org.threeten.bp.Instant
import java.io.Serializable

/**
 * Combines [Metadata] for a collection of documents that are submitted together.
 */
data class SubmissionSet(
        /**
         * A collection of people who participated in creating and organizing the documents in this SubmissionSet.
         */
        val authors: List<Author>?,
        /**
         * Comments on this SubmissionSet.
         */
        val comments: String?,
        /**
         * The type of content of all the documents described in this SubmissionSet.
         */
        val contentTypeCode: ContentTypeCode?,
        /**
         * [Metadata] of the documents that are part of this SubmissionSet.
         */
        val documents: List<Metadata>?,
        /**
         * The entry UUID of this SubmissionSet.
         */
        val entryUUID: String?,
        /**
         * The home community ID.
         */
        val homeCommunityId: String?,
        /**
         * Recipients intended to receive the SubmissionSet.
         */
        val intendedRecipients: List<IntendedRecipient>?,
        /**
         * The patient's ID.
         */
        val patientId: String?,
        /**
         * The date and time that the SubmissionSet was submitted.
         */
        val submissionTime: Instant?,
        /**
         * The title of this SubmissionSet.
         */
        val title: String?,
        /**
         * The unique identifier of this SubmissionSet.
         */
        val uniqueId: String?

) : Serializable
