/*
 * Derives the practitioner location URL string from the DocumentProvider Configuration by calling
 * ProviderModule.providePractitionerLocationUrl. It binds a plain String, like the document URL
 * factory, and reads the configuration afresh on each get.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.DocumentProvider.Configuration;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvidePractitionerLocationUrlFactory implements Factory<String> {
  private final ProviderModule module;

  private final Provider<Configuration> configuration;

  public DocumentModule_ProviderModule_ProvidePractitionerLocationUrlFactory(
      ProviderModule module, Provider<Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public String get() {
    // The configuration is resolved on every call, so the module computes the URL again each time.
    return providePractitionerLocationUrl(module, configuration.get());
  }

  public static DocumentModule_ProviderModule_ProvidePractitionerLocationUrlFactory create(
      ProviderModule module, Provider<Configuration> configuration) {
    return new DocumentModule_ProviderModule_ProvidePractitionerLocationUrlFactory(module, configuration);
  }

  public static String providePractitionerLocationUrl(ProviderModule instance,
      Configuration configuration) {
    // A null URL throws a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.providePractitionerLocationUrl(configuration));
  }
}
