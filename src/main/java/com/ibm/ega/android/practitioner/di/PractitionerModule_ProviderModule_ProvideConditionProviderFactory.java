/*
 * Wraps the module's provideConditionProvider binding in a Factory that builds a ConditionProvider
 * from the Configuration. Each get() reads the configuration, calls the module anew and throws a
 * NullPointerException on a null result; any sharing comes from the caller's scoping.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.condition.ConditionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideConditionProviderFactory implements Factory<ConditionProvider> {
  private final PractitionerModule.ProviderModule module;

  private final Provider<PractitionerProvider.Configuration> configurationProvider;

  public PractitionerModule_ProviderModule_ProvideConditionProviderFactory(PractitionerModule.ProviderModule module,
      Provider<PractitionerProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConditionProvider get() {
    return provideConditionProvider(module, configurationProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvideConditionProviderFactory create(
      PractitionerModule.ProviderModule module, Provider<PractitionerProvider.Configuration> configurationProvider) {
    return new PractitionerModule_ProviderModule_ProvideConditionProviderFactory(module, configurationProvider);
  }

  /**
   * Static so that the binding can be reached with a ready Configuration without creating a
   * factory.
   */
  public static ConditionProvider provideConditionProvider(PractitionerModule.ProviderModule instance,
      PractitionerProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideConditionProvider(configuration));
  }
}
