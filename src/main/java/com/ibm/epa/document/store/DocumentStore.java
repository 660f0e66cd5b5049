/*
 * Declares the reactive document storage operations that the use cases build on: upload documents,
 * query metadata or submission sets, download content by key, and remove by key, each returning a
 * Single or Completable.
 */
package com.ibm.epa.document.store;

import com.ibm.epa.client.model.document.Document;
import com.ibm.epa.client.model.document.Metadata;
import com.ibm.epa.client.model.document.SubmissionSet;
import com.ibm.epa.client.model.document.search.DocumentQuery;
import com.ibm.epa.client.model.document.search.SubmissionSetQuery;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public interface DocumentStore {

    Completable upload(List<Document> documents);

    Single<List<Metadata>> queryDocuments(DocumentQuery query);

    Single<List<SubmissionSet>> querySubmissionSets(SubmissionSetQuery query);

    /**
     * The result maps each requested key to its content bytes.
     */
    Single<Map<String, byte[]>> download(List<String> keys);

    Completable remove(List<String> key);
}
