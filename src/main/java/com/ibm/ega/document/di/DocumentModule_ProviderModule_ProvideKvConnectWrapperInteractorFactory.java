/*
 * Assembles the EgaKvConnectWrapperInteractor from six dependencies: the
 * KvConnectWrapperRepository, the document source and document type interactors, the practitioner
 * interactor, the ProfileProvider and a URL string. The constructor only stores their Providers.
 * get resolves all six in a fixed order and passes them, with the module, to the static provide
 * method, which forwards them to ProviderModule. The static methods let a component create the
 * factory, or call the module directly with already resolved values.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.document.EgaKvConnectWrapperInteractor;
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperRepository;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;
import com.ibm.ega.document.interactor.DocumentSourceInteractor;
import com.ibm.ega.document.interactor.DocumentTypeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory implements Factory<EgaKvConnectWrapperInteractor> {
  private final ProviderModule module;

  /**
   * Source of the repository that the interactor is handed, kept unresolved until get.
   */
  private final Provider<KvConnectWrapperRepository> kvConnectWrapperRepository;

  private final Provider<DocumentSourceInteractor> documentSourceInteractor;

  private final Provider<DocumentTypeInteractor> documentTypeInteractor;

  private final Provider<EgaPractitionerInteractor> practitionerInteractor;

  private final Provider<ProfileProvider> profileProvider;

  /**
   * URL string handed to the interactor, last in the argument list.
   */
  private final Provider<String> url;

  /**
   * Takes Providers rather than instances so that none of the six dependencies is built when the
   * factory is.
   */
  public DocumentModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory(
      ProviderModule module,
      Provider<KvConnectWrapperRepository> kvConnectWrapperRepository,
      Provider<DocumentSourceInteractor> documentSourceInteractor,
      Provider<DocumentTypeInteractor> documentTypeInteractor,
      Provider<EgaPractitionerInteractor> practitionerInteractor,
      Provider<ProfileProvider> profileProvider, Provider<String> url) {
    this.module = module;
    this.kvConnectWrapperRepository = kvConnectWrapperRepository;
    this.documentSourceInteractor = documentSourceInteractor;
    this.documentTypeInteractor = documentTypeInteractor;
    this.practitionerInteractor = practitionerInteractor;
    this.profileProvider = profileProvider;
    this.url = url;
  }

  @Override
  public EgaKvConnectWrapperInteractor get() {
    // Resolves the six Providers left to right, repository first and URL last. Where a Provider
    // builds its value on demand, their construction follows that same order.
    return provideKvConnectWrapperInteractor(module, kvConnectWrapperRepository.get(), documentSourceInteractor.get(), documentTypeInteractor.get(), practitionerInteractor.get(), profileProvider.get(), url.get());
  }

  public static DocumentModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory create(
      ProviderModule module,
      Provider<KvConnectWrapperRepository> kvConnectWrapperRepository,
      Provider<DocumentSourceInteractor> documentSourceInteractor,
      Provider<DocumentTypeInteractor> documentTypeInteractor,
      Provider<EgaPractitionerInteractor> practitionerInteractor,
      Provider<ProfileProvider> profileProvider, Provider<String> url) {
    return new DocumentModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory(module, kvConnectWrapperRepository, documentSourceInteractor, documentTypeInteractor, practitionerInteractor, profileProvider, url);
  }

  public static EgaKvConnectWrapperInteractor provideKvConnectWrapperInteractor(
      ProviderModule instance, KvConnectWrapperRepository kvConnectWrapperRepository,
      DocumentSourceInteractor documentSourceInteractor,
      DocumentTypeInteractor documentTypeInteractor,
      EgaPractitionerInteractor practitionerInteractor, ProfileProvider profileProvider,
      String url) {
    // The argument order mirrors ProviderModule.provideKvConnectWrapperInteractor; a null result
    // from the module becomes a NullPointerException rather than an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideKvConnectWrapperInteractor(kvConnectWrapperRepository, documentSourceInteractor, documentTypeInteractor, practitionerInteractor, profileProvider, url));
  }
}
