/*
 * Supplies the EgaThirdPartyConsentInteractor built on a ThirdPartyConsentRepository. get fetches
 * the repository from its provider, and the static method passes it to
 * ProviderModule.provideThirdPartyConsentInteractor, rejecting a null result with a
 * NullPointerException.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentRepository;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideThirdPartyConsentInteractorFactory implements Factory<EgaThirdPartyConsentInteractor> {
  private final ProviderModule module;

  /**
   * Queried on each get, so the interactor is built on whatever repository the provider hands out
   * at that call.
   */
  private final Provider<ThirdPartyConsentRepository> repositoryProvider;

  public CommunicationModule_ProviderModule_ProvideThirdPartyConsentInteractorFactory(
      ProviderModule module, Provider<ThirdPartyConsentRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EgaThirdPartyConsentInteractor get() {
    return provideThirdPartyConsentInteractor(module, repositoryProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideThirdPartyConsentInteractorFactory create(
      ProviderModule module, Provider<ThirdPartyConsentRepository> repositoryProvider) {
    // Static creation point that takes the same module and provider as the constructor.
    return new CommunicationModule_ProviderModule_ProvideThirdPartyConsentInteractorFactory(module, repositoryProvider);
  }

  public static EgaThirdPartyConsentInteractor provideThirdPartyConsentInteractor(
      ProviderModule instance, ThirdPartyConsentRepository repository) {
    // The repository is forwarded unchanged; this class adds only the non-null check.
    return Preconditions.checkNotNullFromProvides(instance.provideThirdPartyConsentInteractor(repository));
  }
}
