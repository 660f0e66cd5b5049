/*
 * Wraps InboxModule.provideCommunicationConfiguration() in a factory that calls the module method
 * on each get() and returns its result. checkNotNullFromProvides turns a null result into a
 * NullPointerException, so callers never receive null.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InboxModule_ProvideCommunicationConfigurationFactory implements Factory<CommunicationProvider.Configuration> {
  private final InboxModule module;

  public InboxModule_ProvideCommunicationConfigurationFactory(InboxModule module) {
    this.module = module;
  }

  @Override
  public CommunicationProvider.Configuration get() {
    return provideCommunicationConfiguration(module);
  }

  public static InboxModule_ProvideCommunicationConfigurationFactory create(InboxModule module) {
    return new InboxModule_ProvideCommunicationConfigurationFactory(module);
  }

  public static CommunicationProvider.Configuration provideCommunicationConfiguration(InboxModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCommunicationConfiguration());
  }
}
