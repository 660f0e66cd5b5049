/*
 * Builds DocumentInteractorImpl instances from three injected providers: a document repository, a
 * medical-case interactor and a feature-toggle interactor. create wraps the providers, get pulls
 * one value from each and passes them to newInstance, and newInstance calls the constructor
 * directly. Code that already holds the three dependencies can therefore skip the providers.
 * Nothing is cached here, so every get builds a new DocumentInteractorImpl.
 */
package com.ibm.ega.document.interactor;

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.document.data.repository.documents.DocumentRepository;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

public final class DocumentInteractorImpl_Factory implements Factory<DocumentInteractorImpl> {
  private final javax.inject.Provider<DocumentRepository> documentRepositoryProvider;

  private final javax.inject.Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final javax.inject.Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider;

  public DocumentInteractorImpl_Factory(
      javax.inject.Provider<DocumentRepository> documentRepositoryProvider,
      javax.inject.Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      javax.inject.Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.featureToggleInteractorProvider = featureToggleInteractorProvider;
  }

  @Override
  public DocumentInteractorImpl get() {
    // Each provider is queried once per call, in the order of the constructor's parameters.
    return newInstance(documentRepositoryProvider.get(), medicalCaseInteractorProvider.get(), featureToggleInteractorProvider.get());
  }

  public static DocumentInteractorImpl_Factory create(
      javax.inject.Provider<DocumentRepository> documentRepositoryProvider,
      javax.inject.Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      javax.inject.Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    return new DocumentInteractorImpl_Factory(documentRepositoryProvider, medicalCaseInteractorProvider, featureToggleInteractorProvider);
  }

  public static DocumentInteractorImpl newInstance(DocumentRepository documentRepository,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor featureToggleInteractor) {
    // The argument order must match DocumentInteractorImpl's constructor, and no null check
    // happens here.
    return new DocumentInteractorImpl(documentRepository, medicalCaseInteractor, featureToggleInteractor);
  }
}
