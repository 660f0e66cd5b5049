/*
 * Implements the document repository over five use cases. It wraps each use case's Single or
 * Completable with AuthRetry, together with the relogin client and the scheduler provider.
 * Download, both queries, both removes and upload follow that path. getAll,
 * queryAccessibleDocumentsForPermission, removeObjects and update throw ClientErrorException
 * straight from the call, before any stream exists, so callers must catch it rather than handle an
 * error signal.
 */
package com.ibm.epa.document.store;

import com.ibm.epa.AuthRetry;
import com.ibm.epa.client.model.document.Document;
import com.ibm.epa.client.model.document.DocumentRepository;
import com.ibm.epa.client.model.document.Folder;
import com.ibm.epa.client.model.document.Metadata;
import com.ibm.epa.client.model.document.SubmissionSet;
import com.ibm.epa.client.model.document.search.DocumentQuery;
import com.ibm.epa.client.model.document.search.QueryResults;
import com.ibm.epa.client.model.document.search.SubmissionSetQuery;
import com.ibm.epa.client.model.error.ClientErrorException;
import com.ibm.epa.client.model.permission.HCPOPermission;
import com.ibm.epa.concurrency.SchedulerProvider;
import com.ibm.epa.auth.AuthenticationWithRelogin;
import com.ibm.epa.storage.usecase.DownloadDocumentsUseCase;
import com.ibm.epa.storage.usecase.QueryMetadataUseCase;
import com.ibm.epa.storage.usecase.QuerySubmissionSetsUseCase;
import com.ibm.epa.storage.usecase.RemoveDocumentsUseCase;
import com.ibm.epa.storage.usecase.SaveDocumentsUseCase;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DocumentRepositoryImpl implements DocumentRepository {
    private final DownloadDocumentsUseCase downloadRequester;
    private final SaveDocumentsUseCase uploadRequester;
    private final QueryMetadataUseCase queryRequester;
    private final QuerySubmissionSetsUseCase submissionQueryRequester;
    private final RemoveDocumentsUseCase removeRequester;
    private final AuthenticationWithRelogin client;
    private final SchedulerProvider executor;

    public DocumentRepositoryImpl(DownloadDocumentsUseCase downloadRequester,
                                  SaveDocumentsUseCase uploadRequester,
                                  QueryMetadataUseCase queryRequester,
                                  QuerySubmissionSetsUseCase submissionQueryRequester,
                                  RemoveDocumentsUseCase removeRequester,
                                  SchedulerProvider executor,
                                  AuthenticationWithRelogin client) {
        this.downloadRequester = downloadRequester;
        this.uploadRequester = uploadRequester;
        this.queryRequester = queryRequester;
        this.submissionQueryRequester = submissionQueryRequester;
        this.removeRequester = removeRequester;
        this.executor = executor;
        this.client = client;
    }

    @Override
    public Single<Map<String, byte[]>> download(List<String> list) {
        // The use case's download(list) runs here, when the stream is assembled; AuthRetry
        // receives the Single it returns.
        return AuthRetry.retrySingle(downloadRequester.download(list), client, executor);
    }

    @Override
    public Single<QueryResults> getAll(boolean b) throws ClientErrorException {
        // Thrown synchronously, so no Single is returned to subscribe to.
        throw new ClientErrorException("EPA 2.0 functionality.");
    }

    @Override
    public Single<List<Metadata>> query(DocumentQuery citizenDocumentQuery) {
        return AuthRetry.retrySingle(queryRequester.query(citizenDocumentQuery), client, executor);
    }

    @Override
    public Single<QueryResults> queryAccessibleDocumentsForPermission(HCPOPermission citizenHealthcareProviderPermission) throws ClientErrorException {
        throw new ClientErrorException("EPA 2.0 functionality.");
    }

    @Override
    public Completable remove(List<String> list) {
        return AuthRetry.retryCompletable(removeRequester.remove(list), client, executor);
    }

    @Override
    public Completable removeDocuments(List<Metadata> metadataList, boolean b) {
        // Removes by each metadata's unique ID, in list order; an empty list passes an empty ID
        // list to the same remove use case.
        List<String> ids = new ArrayList<>(metadataList.size());
        for (Metadata metadata : metadataList) {
            ids.add(metadata.getUniqueId());
        }
        return AuthRetry.retryCompletable(removeRequester.remove(ids), client, executor);
    }

    @Override
    public Completable removeObjects(List<String> list) throws ClientErrorException {
        throw new ClientErrorException("EPA 2.0 functionality.");
    }

    @Override
    public Completable update(Metadata metadata) throws ClientErrorException {
        throw new ClientErrorException("EPA 2.0 functionality.");
    }

    @Override
    public Completable upload(List<Document> list, Folder folder) {
        // The whole list goes to the save use case in one call, under the same retry wrapper as
        // the other writes.
        return AuthRetry.retryCompletable(uploadRequester.save(list), client, executor);
    }

    @Override
    public Single<List<SubmissionSet>> query(SubmissionSetQuery submissionSetQuery) {
        // Overload resolved by argument type: a SubmissionSetQuery goes to the submission-set use
        // case, not the metadata query.
        return AuthRetry.retrySingle(submissionQueryRequester.query(submissionSetQuery), client, executor);
    }
}
