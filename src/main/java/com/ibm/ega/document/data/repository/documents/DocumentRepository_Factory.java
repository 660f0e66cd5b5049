/*
 * Builds DocumentRepository instances from a network data source, a string-keyed document cache,
 * the medical case interactor and the feature toggle interactor. get resolves each provider at
 * call time and forwards the four values to newInstance, which calls the repository constructor.
 * Apart from the providers themselves, nothing is kept between calls.
 */
package com.ibm.ega.document.data.repository.documents;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.document.models.document.Document;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentRepository_Factory implements Factory<DocumentRepository> {
  private final Provider<DocumentNetworkDataSource> networkDataSourceProvider;

  /**
   * The wildcard "? super String" lets a cache keyed by String or by any supertype of String, such
   * as Object, be injected as the document store.
   */
  private final Provider<Cache<? super String, Document>> cacheProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider;

  public DocumentRepository_Factory(Provider<DocumentNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, Document>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.cacheProvider = cacheProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.featureToggleInteractorProvider = featureToggleInteractorProvider;
  }

  @Override
  public DocumentRepository get() {
    // All four providers are queried in field order on every call. Whether separate repositories
    // share a cache or a data source depends entirely on what each provider returns.
    return newInstance(networkDataSourceProvider.get(), cacheProvider.get(), medicalCaseInteractorProvider.get(), featureToggleInteractorProvider.get());
  }

  public static DocumentRepository_Factory create(
      Provider<DocumentNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, Document>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    return new DocumentRepository_Factory(networkDataSourceProvider, cacheProvider, medicalCaseInteractorProvider, featureToggleInteractorProvider);
  }

  /**
   * Lets callers that hold concrete dependencies construct a repository without providers. The
   * parameter order matches the call in get and the repository constructor.
   */
  public static DocumentRepository newInstance(
      DocumentNetworkDataSource networkDataSource, Cache<? super String, Document> cache,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor featureToggleInteractor) {
    return new DocumentRepository(networkDataSource, cache, medicalCaseInteractor, featureToggleInteractor);
  }
}
