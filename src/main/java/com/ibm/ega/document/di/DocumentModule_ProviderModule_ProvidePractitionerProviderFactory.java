/*
 * Creates the PractitionerProvider from the DocumentProvider Configuration via
 * ProviderModule.providePractitionerProvider, resolving the configuration each time get is called.
 * create and the constructor only store the module and the configuration Provider.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.document.DocumentProvider.Configuration;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvidePractitionerProviderFactory implements Factory<PractitionerProvider> {
  private final ProviderModule module;

  /**
   * Configuration the practitioner provider is built from, resolved only inside get.
   */
  private final Provider<Configuration> configuration;

  public DocumentModule_ProviderModule_ProvidePractitionerProviderFactory(ProviderModule module,
      Provider<Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public PractitionerProvider get() {
    // A fresh module call per request; whether one PractitionerProvider is shared depends on the
    // component's scoping.
    return providePractitionerProvider(module, configuration.get());
  }

  public static DocumentModule_ProviderModule_ProvidePractitionerProviderFactory create(
      ProviderModule module, Provider<Configuration> configuration) {
    return new DocumentModule_ProviderModule_ProvidePractitionerProviderFactory(module, configuration);
  }

  public static PractitionerProvider providePractitionerProvider(ProviderModule instance,
      Configuration configuration) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePractitionerProvider(configuration));
  }
}
