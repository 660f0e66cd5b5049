/*
 * Produces a CommunicationProvider by reading the inbox configuration from its provider and
 * passing it to InboxModule.provideCommunicationProvider(). Each get() repeats both steps;
 * DaggerInboxComponent wraps this factory in DoubleCheck, so only one CommunicationProvider is
 * created per component.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.inbox.InboxProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final InboxModule module;

  private final Provider<InboxProvider.Configuration> configurationProvider;

  public InboxModule_ProvideCommunicationProviderFactory(InboxModule module,
      Provider<InboxProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static InboxModule_ProvideCommunicationProviderFactory create(InboxModule module, Provider<InboxProvider.Configuration> configurationProvider) {
    return new InboxModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(InboxModule module,
      InboxProvider.Configuration configuration) {
    // A null return from the module method fails here with a NullPointerException instead of
    // reaching the converters and data sources that depend on it.
    return Preconditions.checkNotNullFromProvides(module.provideCommunicationProvider(configuration));
  }
}
