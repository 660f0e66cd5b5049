/*
 * Injectable use case that searches submission sets. It passes a SubmissionSetQuery to the store's
 * querySubmissionSets and returns that Single of SubmissionSet results as is, with no further
 * processing.
 */
package com.ibm.epa.storage.usecase;

import com.ibm.epa.client.model.document.SubmissionSet;
import com.ibm.epa.client.model.document.search.SubmissionSetQuery;
import com.ibm.epa.document.store.DocumentStore;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public final class QuerySubmissionSetsUseCase {

  private final DocumentStore repository;

  @Inject
  public QuerySubmissionSetsUseCase(final DocumentStore repository) {
    this.repository = repository;
  }

  public final Single<List<SubmissionSet>> query(final SubmissionSetQuery submissionSetQuery) {
    return this.repository.querySubmissionSets(submissionSetQuery);
  }
}
