/*
 * Resolves a File from a DocumentProvider.Configuration by delegating to
 * InboxModule.provideDocumentOutputDirectory(). get() reads the configuration from its provider on
 * each call.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class InboxModule_ProvideDocumentOutputDirectoryFactory implements Factory<File> {
  private final InboxModule module;

  private final Provider<DocumentProvider.Configuration> documentConfigurationProvider;

  public InboxModule_ProvideDocumentOutputDirectoryFactory(InboxModule module,
      Provider<DocumentProvider.Configuration> documentConfigurationProvider) {
    this.module = module;
    this.documentConfigurationProvider = documentConfigurationProvider;
  }

  @Override
  public File get() {
    // Nothing is cached here, so every get() repeats the lookup. In DaggerInboxComponent its only
    // consumer is a scoped provider, so this runs once per component.
    return provideDocumentOutputDirectory(module, documentConfigurationProvider.get());
  }

  public static InboxModule_ProvideDocumentOutputDirectoryFactory create(InboxModule module, Provider<DocumentProvider.Configuration> documentConfigurationProvider) {
    return new InboxModule_ProvideDocumentOutputDirectoryFactory(module, documentConfigurationProvider);
  }

  public static File provideDocumentOutputDirectory(InboxModule module,
      DocumentProvider.Configuration documentConfiguration) {
    // A null File from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideDocumentOutputDirectory(documentConfiguration));
  }
}
