/*
 * Provides the EgaFeatureToggleInteractor to Dagger's graph, built by the ProviderModule from a
 * CommunicationProvider. get resolves the communication provider, then calls
 * provideFeatureToggleInteractor with the held module.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideFeatureToggleInteractorFactory implements Factory<EgaFeatureToggleInteractor> {
  private final ConditionModule.ProviderModule module;

  /**
   * This provider is resolved on each get. The factory caches nothing itself, so repeated calls
   * ask both the provider and the module method again.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public ConditionModule_ProviderModule_ProvideFeatureToggleInteractorFactory(ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    return provideFeatureToggleInteractor(module, communicationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideFeatureToggleInteractorFactory create(
      ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ConditionModule_ProviderModule_ProvideFeatureToggleInteractorFactory(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor provideFeatureToggleInteractor(ConditionModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // The module method's result is checked for null before it is returned, so a null fails with
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureToggleInteractor(communicationProvider));
  }
}
