/*
 * Exposes the module's output directory method as a Factory: each get reads the configuration and
 * asks the module for a File derived from it. This factory does no caching, so each get can return
 * a new File.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentOutputDirectoryFactory implements Factory<File> {
  private final DocumentModule.ProviderModule module;

  private final Provider<DocumentProvider.Configuration> configurationProvider;

  public DocumentModule_ProviderModule_ProvideDocumentOutputDirectoryFactory(DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public File get() {
    // Configuration is read anew on each call and passed straight to the module.
    return provideDocumentOutputDirectory(module, configurationProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentOutputDirectoryFactory create(DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return new DocumentModule_ProviderModule_ProvideDocumentOutputDirectoryFactory(module, configurationProvider);
  }

  public static File provideDocumentOutputDirectory(DocumentModule.ProviderModule instance,
      DocumentProvider.Configuration configuration) {
    // A null File from the module fails here with NullPointerException instead of reaching the
    // data sources that use the directory.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentOutputDirectory(configuration));
  }
}
