/*
 * Provides a String binding computed by ProviderModule.providePractitionerUrl from the
 * configuration returned by its provider. The value is recomputed on every get() and must be
 * non-null, or an exception is thrown.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvidePractitionerUrlFactory implements Factory<String> {
  private final ProviderModule providerModule;

  /**
   * Read only inside get(), so the string always comes from the configuration that the provider
   * returns at that moment.
   */
  private final Provider<PractitionerProvider.Configuration> configuration;

  public PractitionerModule_ProviderModule_ProvidePractitionerUrlFactory(
      ProviderModule providerModule, Provider<PractitionerProvider.Configuration> configuration) {
    this.providerModule = providerModule;
    this.configuration = configuration;
  }

  /**
   * The result is never stored here, so each call asks the module to compute the string again.
   */
  @Override
  public String get() {
    return providePractitionerUrl(providerModule, configuration.get());
  }

  public static PractitionerModule_ProviderModule_ProvidePractitionerUrlFactory create(ProviderModule providerModule,
      Provider<PractitionerProvider.Configuration> configuration) {
    return new PractitionerModule_ProviderModule_ProvidePractitionerUrlFactory(providerModule, configuration);
  }

  /** Proxies {@link ProviderModule#providePractitionerUrl(PractitionerProvider.Configuration)}. */
  public static String providePractitionerUrl(ProviderModule instance,
      PractitionerProvider.Configuration configuration) {
    // A null string from providePractitionerUrl makes this throw NullPointerException, so the
    // String binding is never null.
    return Preconditions.checkNotNullFromProvides(instance.providePractitionerUrl(configuration));
  }
}
