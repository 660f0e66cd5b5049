/*
 * Adapts the blocking storage API to RxJava. Each method wraps one API call in fromCallable or
 * fromAction, so nothing runs until subscription, and a thrown EpaException or
 * JsonProcessingException reaches the subscriber as an error. Queries use the JsonConverter both
 * ways: the query object becomes JSON going in, and the returned JSON list becomes typed objects
 * coming out. Uploads send document JSON and raw bytes as two lists, and downloads are keyed back
 * through ContentMapper.
 */
package com.ibm.epa.document.store;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ibm.epa.client.model.document.Document;
import com.ibm.epa.client.model.document.Metadata;
import com.ibm.epa.client.model.document.SubmissionSet;
import com.ibm.epa.client.model.document.search.DocumentQuery;
import com.ibm.epa.client.model.document.search.SubmissionSetQuery;
import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.concurrency.json.JsonConverter;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class DocumentStoreImpl implements DocumentStore {
   private final com.ibm.epa.storage.DocumentStore api;
   private final JsonConverter mapper;

   @Inject
   public DocumentStoreImpl(@NotNull com.ibm.epa.storage.DocumentStore api, @NotNull JsonConverter mapper) {
     this.api = api;
      this.mapper = mapper;
   }

   @NotNull
   @Override
   public Single<Map<String, byte[]>> download(@NotNull final List<String> keys) {
      return Single.fromCallable(new Callable() {
         public final Object call() throws EpaException {
            return DocumentStoreImpl.this.api.download(keys);
         }
      }).map(new ContentMapper(keys));
   }

   @NotNull
   @Override
   public Completable remove(@NotNull final List<String> keys) {
      return Completable.fromAction((Action)(new Action() {
         public final void run() throws EpaException {
            // Completion only means the delete call returned without throwing.
            DocumentStoreImpl.this.api.delete(keys);
         }
      }));
   }

   @NotNull
   @Override
   public Completable upload(@NotNull final List<Document> documents) {
      return Completable.fromCallable((Callable)(new Callable() {
         public Object call() throws JsonProcessingException, EpaException {
            // Completable ignores the returned value; only a thrown exception makes it fail.
            this.upload();
            return Unit.INSTANCE;
         }

         public final void upload() throws JsonProcessingException, EpaException {
            com.ibm.epa.storage.DocumentStore documentApi = DocumentStoreImpl.this.api;
            List<String> json = DocumentStoreImpl.this.mapper.toJsonList(documents);
            // The contents list is built in the documents' order, so it lines up with the json
            // list index by index.
            ArrayList<byte[]> contents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(documents, 10));
            for (Document document : documents) {
               contents.add(document.getData());
            }
            documentApi.upload(json, contents);
         }
      }));
   }

   @NotNull
   @Override
   public Single<List<Metadata>> queryDocuments(@NotNull final DocumentQuery query) {
      return Single.fromCallable(new Callable() {
         public final List<Metadata> call() throws EpaException {
            // Serialises the query, lists children through the API, then parses the returned JSON
            // strings as Metadata.
            return DocumentStoreImpl.this.mapper.fromJsonList(DocumentStoreImpl.this.api.listChildren(DocumentStoreImpl.this.mapper.toJson(query)), Metadata.class);
         }
      });
   }

   @NotNull
   @Override
   public Single<List<SubmissionSet>> querySubmissionSets(@NotNull final SubmissionSetQuery query) {
      return Single.fromCallable(new Callable() {
         public final List<SubmissionSet> call() throws EpaException {
            // Same shape as queryDocuments, but goes through listKeys and parses SubmissionSet
            // objects.
            return DocumentStoreImpl.this.mapper.fromJsonList(DocumentStoreImpl.this.api.listKeys(DocumentStoreImpl.this.mapper.toJson(query)), SubmissionSet.class);
         }
      });
   }
}
