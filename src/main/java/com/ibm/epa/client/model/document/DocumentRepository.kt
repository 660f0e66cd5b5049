package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.document.search.DocumentQuery
import com.ibm.epa.client.model.document.search.QueryResults
import com.ibm.epa.client.model.document.search.SubmissionSetQuery
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.permission.HCPOPermission

import io.reactivex.Completable
import io.reactivex.Single

interface DocumentRepository {
    /**
     * Uploads a {@link List} of {@link Document} object to the server.
     *
     * @param documents {@link List} of {@link Document} objects to upload to the server.
     * @return Rx {@link Completable}
     */
    fun upload(documents: List<Document>, targetFolder: Folder? = null): Completable

    /**
     * Emits one map with String keys and raw byte content for the requested uniqueIds.
     */
    fun download(uniqueIds: List<String>): Single<Map<String, ByteArray>>

    /**
     *  Deletes a {@link List} of documents given by {@code documents}  from server.
     *
     *  @param documents {@link List} of {@link Metadata} objects to delete.
     *  @return Rx {@link Completable}
     */
    fun removeDocuments(documents: List<Metadata>, forceCacheRefresh: Boolean = false): Completable

    /**
     *  Deletes the objects given by {@code uniqueIds}  from server.
     *
     *  @param uniqueIds {@link List} of {@link String} uniqueIds of the objects to delete.
     *  @return Rx {@link Completable}
     */
    @Throws(ClientErrorException::class)
    fun removeObjects(uniqueIds: List<String>): Completable

    /**
     * @deprecated ePA 2: Use removeDocuments instead
     */
    @Deprecated(
        message = "ePA 2: Use removeDocuments instead",
        replaceWith = ReplaceWith("removeDocuments")
    )
    /**
     * The replacement, removeDocuments, takes Metadata rather than uniqueIds. Moving callers off
     * this method needs the metadata, not just the ids.
     */
    fun remove(uniqueIds: List<String>): Completable


    /**
     * Updates the given {@code document}.
     *
     * @param document {@link Metadata} of the document to update.
     * @return Rx {@link Completable}
     */
    @Throws(ClientErrorException::class)
    fun update(document: Metadata): Completable

    /**
     * Queries the document stored at the cloud api for documents matching the {@code DocumentQuery}
     *
     * @param query {@link DocumentQuery} all matching documents.
     * @return Rx {@link Single} of document metadata
     */
    fun query(query: DocumentQuery): Single<List<Metadata>>

    /**
     * Queries the submission stored at the cloud api for submissions matching the {@code SubmissionSetQuery}.
     *
     * @param query {@link SubmissionSetQuery} all matching submission sets.
     * @return Rx {@link Single} of submission sets
     */
    fun query(query: SubmissionSetQuery): Single<List<SubmissionSet>>

    /**
     * Can throw ClientErrorException at call time, before any Single is returned.
     */
    @Throws(ClientErrorException::class)
    fun queryAccessibleDocumentsForPermission(permission: HCPOPermission): Single<QueryResults>

    /**
     * Queries the {@link QueryResults} of the currently logged in user.
     *
     * @param forceCacheRefresh true will force a call to the backend
     * @return Rx {@link Single} of Query results
     */
    @Throws(ClientErrorException::class)
    fun getAll(forceCacheRefresh: Boolean = false): Single<QueryResults>
}
