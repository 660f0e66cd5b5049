/*
 * Dagger factory that turns a Configuration into a CommunicationProvider through
 * ProvideModule.provideCommunicationProvider. get() reads the configuration from its provider on
 * each call and rejects a null result from the module method with a NullPointerException. The
 * component wraps this factory in DoubleCheck, so in practice the module method runs once per
 * component.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.medicalid.MedicalIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"rawtypes"})
public final class MedicalIdModule_ProvideModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final MedicalIdModule.ProvideModule module;

  private final Provider<MedicalIdProvider.Configuration> configurationProvider;

  public MedicalIdModule_ProvideModule_ProvideCommunicationProviderFactory(
      MedicalIdModule.ProvideModule module, Provider<MedicalIdProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return Preconditions.checkNotNullFromProvides(module.provideCommunicationProvider(configurationProvider.get()));
  }

  public static MedicalIdModule_ProvideModule_ProvideCommunicationProviderFactory create(
      MedicalIdModule.ProvideModule module, Provider<MedicalIdProvider.Configuration> configurationProvider) {
    return new MedicalIdModule_ProvideModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  // Static path for callers that already hold the module and configuration; it applies the same
  // null check as get().
  public static CommunicationProvider provideCommunicationProvider(MedicalIdModule.ProvideModule instance,
      MedicalIdProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}
