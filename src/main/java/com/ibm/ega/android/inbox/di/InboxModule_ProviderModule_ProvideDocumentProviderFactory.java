/*
 * Turns the inbox configuration into a DocumentProvider.Configuration by reading it from its
 * provider and passing it to InboxModule.ProviderModule.provideDocumentProvider(). The result is a
 * configuration object, not a DocumentProvider.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.inbox.InboxProvider;
import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxModule_ProviderModule_ProvideDocumentProviderFactory implements Factory<DocumentProvider.Configuration> {
  private final InboxModule.ProviderModule providerModule;

  private final Provider<InboxProvider.Configuration> configurationProvider;

  public InboxModule_ProviderModule_ProvideDocumentProviderFactory(InboxModule.ProviderModule providerModule,
      Provider<InboxProvider.Configuration> configurationProvider) {
    this.providerModule = providerModule;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DocumentProvider.Configuration get() {
    // Builds a new configuration on every call. In DaggerInboxComponent the result is memoized and
    // consumed only by the output directory factory.
    return provideDocumentProvider(providerModule, configurationProvider.get());
  }

  public static InboxModule_ProviderModule_ProvideDocumentProviderFactory create(InboxModule.ProviderModule providerModule, Provider<InboxProvider.Configuration> configurationProvider) {
    return new InboxModule_ProviderModule_ProvideDocumentProviderFactory(providerModule, configurationProvider);
  }

  public static DocumentProvider.Configuration provideDocumentProvider(InboxModule.ProviderModule providerModule,
      InboxProvider.Configuration configuration) {
    // A null configuration from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(providerModule.provideDocumentProvider(configuration));
  }
}
