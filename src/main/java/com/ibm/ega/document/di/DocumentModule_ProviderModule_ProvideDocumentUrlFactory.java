/*
 * Turns the DocumentProvider Configuration into the document URL string by passing the resolved
 * configuration to ProviderModule.provideDocumentUrl. Each get resolves the configuration again
 * and repeats the module call.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.DocumentProvider.Configuration;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentUrlFactory implements Factory<String> {
  private final ProviderModule module;

  private final Provider<Configuration> configuration;

  public DocumentModule_ProviderModule_ProvideDocumentUrlFactory(ProviderModule module,
      Provider<Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public String get() {
    // The configuration Provider is consulted on every call rather than once in the constructor.
    return provideDocumentUrl(module, configuration.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentUrlFactory create(ProviderModule module,
      Provider<Configuration> configuration) {
    return new DocumentModule_ProviderModule_ProvideDocumentUrlFactory(module, configuration);
  }

  public static String provideDocumentUrl(ProviderModule instance, Configuration configuration) {
    // A null URL from the module throws a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentUrl(configuration));
  }
}
