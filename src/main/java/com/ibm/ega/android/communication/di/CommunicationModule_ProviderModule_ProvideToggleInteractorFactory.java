/*
 * Supplies an EgaFeatureToggleInteractor by passing a FeatureToggleRepository and a
 * SessionInteractor, each taken from its own provider, to ProviderModule.provideToggleInteractor.
 * The instance method get resolves both providers and routes through the static
 * provideToggleInteractor, so a null result from the module fails there instead of reaching
 * callers.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleRepository;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideToggleInteractorFactory implements Factory<EgaFeatureToggleInteractor> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<FeatureToggleRepository> repositoryProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public CommunicationModule_ProviderModule_ProvideToggleInteractorFactory(
      CommunicationModule.ProviderModule module,
      Provider<FeatureToggleRepository> repositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    // Both providers are called again on every get, so whether the repository and session are
    // shared depends on how those providers are scoped.
    return provideToggleInteractor(module, repositoryProvider.get(), sessionInteractorProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideToggleInteractorFactory create(
      CommunicationModule.ProviderModule module,
      Provider<FeatureToggleRepository> repositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new CommunicationModule_ProviderModule_ProvideToggleInteractorFactory(module, repositoryProvider, sessionInteractorProvider);
  }

  public static EgaFeatureToggleInteractor provideToggleInteractor(
      CommunicationModule.ProviderModule instance, FeatureToggleRepository repository,
      SessionInteractor sessionInteractor) {
    // Throws a NullPointerException when the module method returns null, because a provision may
    // not yield null.
    return Preconditions.checkNotNullFromProvides(instance.provideToggleInteractor(repository, sessionInteractor));
  }
}
