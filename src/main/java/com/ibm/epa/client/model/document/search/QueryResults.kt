/*
 * Holds the outcome of a query: metadata for each returned document, plus submission sets,
 * associations and folders, with a filter that picks documents by unique id. Constructing one
 * always throws ClientErrorException from the init block.
 */
package com.ibm.epa.client.model.document.search

import com.ibm.epa.client.model.document.Association
import com.ibm.epa.client.model.document.Folder
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.SubmissionSet
import com.ibm.epa.client.model.error.ClientErrorException
import java.io.Serializable

/**
 * Class which holds the result of a query.
 */
data class QueryResults(val allDocuments: List<Metadata>, val submissionSets: List<SubmissionSet>, val associations: List<Association>, val folders: List<Folder>): Serializable {
    /**
     * Runs on every constructor call, copy() included, so no call to it returns.
     */
    init {
        // Query results are EPA 2.0 functionality and cannot be created yet.
        throw ClientErrorException("EPA 2.0 functionality.")
    }

    /**
     * Each category list starts null and has a private setter, so callers can read it but not
     * assign it.
     */
    var documents: List<Metadata>? = null
        private set

    var dentalRecords: List<Metadata>? = null
        private set

    var prescriptionDocuments: List<Metadata>? = null
        private set

    var personalStatements: List<Metadata>? = null
        private set

    var vaccinationDocuments: List<Metadata>? = null
        private set

    var medicationPlans: List<Metadata>? = null
        private set

    var medicationPlanConsents: List<Metadata>? = null
        private set

    var medicalIds: List<Metadata>? = null
        private set

    var eauDocuments: List<Metadata>? = null
        private set

    var eabDocuments: List<Metadata>? = null
        private set

    var childsRecords: List<Folder>? = null
        private set

    var mothersRecords: List<Folder>? = null
        private set


    /**
     * Returns all documents whose unique id is contained in [uniqueIds].
     */
    fun documentsWithUniqueIds(uniqueIds: Collection<String>): Collection<Metadata> {

        // Shadows the documents property; walks allDocuments in order, so ids [a, b, a] with
        // uniqueIds {a} give [a, a]; empty uniqueIds give an empty result.
        val documents = ArrayList<Metadata>()
        for (document in allDocuments) {
            // Lookup cost depends on the collection passed: a List scans, a HashSet hashes.
            if (uniqueIds.contains(document.uniqueId)) {
                documents.add(document)
            }
        }

        return documents
    }

}
