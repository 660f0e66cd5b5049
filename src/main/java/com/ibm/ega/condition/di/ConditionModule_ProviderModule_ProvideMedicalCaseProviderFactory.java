/*
 * Provides a MedicalCaseProvider to Dagger's graph, created by the ProviderModule from
 * ConditionProvider.Configuration. get resolves the configuration and hands it, with the held
 * module, to provideMedicalCaseProvider.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.condition.ConditionProvider;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideMedicalCaseProviderFactory implements Factory<MedicalCaseProvider> {
  private final ConditionModule.ProviderModule module;

  /**
   * Requests the ConditionProvider.Configuration type, which the communication provider and
   * encounter URL factories also consume. This factory reads it once per get call.
   */
  private final Provider<ConditionProvider.Configuration> configurationProvider;

  public ConditionModule_ProviderModule_ProvideMedicalCaseProviderFactory(ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MedicalCaseProvider get() {
    return provideMedicalCaseProvider(module, configurationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideMedicalCaseProviderFactory create(
      ConditionModule.ProviderModule module, Provider<ConditionProvider.Configuration> configurationProvider) {
    return new ConditionModule_ProviderModule_ProvideMedicalCaseProviderFactory(module, configurationProvider);
  }

  public static MedicalCaseProvider provideMedicalCaseProvider(ConditionModule.ProviderModule instance,
      ConditionProvider.Configuration configuration) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseProvider(configuration));
  }
}
