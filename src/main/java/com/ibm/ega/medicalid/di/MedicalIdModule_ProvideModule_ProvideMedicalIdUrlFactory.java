/*
 * Dagger factory that derives the medical ID endpoint URL string from a Configuration through
 * ProvideModule.provideMedicalIdUrl. get() fetches the configuration on each call and throws
 * NullPointerException if the module method returns null, so a missing URL fails when the network
 * data source is first built. The component memoizes this factory with DoubleCheck, which fixes
 * the URL for the component's life.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.medicalid.MedicalIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"rawtypes"})
public final class MedicalIdModule_ProvideModule_ProvideMedicalIdUrlFactory implements Factory<String> {
  private final MedicalIdModule.ProvideModule module;

  private final Provider<MedicalIdProvider.Configuration> configurationProvider;

  public MedicalIdModule_ProvideModule_ProvideMedicalIdUrlFactory(
      MedicalIdModule.ProvideModule module, Provider<MedicalIdProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNullFromProvides(module.provideMedicalIdUrl(configurationProvider.get()));
  }

  public static MedicalIdModule_ProvideModule_ProvideMedicalIdUrlFactory create(
      MedicalIdModule.ProvideModule module, Provider<MedicalIdProvider.Configuration> configurationProvider) {
    return new MedicalIdModule_ProvideModule_ProvideMedicalIdUrlFactory(module, configurationProvider);
  }

  public static String provideMedicalIdUrl(MedicalIdModule.ProvideModule instance,
      MedicalIdProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideMedicalIdUrl(configuration));
  }
}
