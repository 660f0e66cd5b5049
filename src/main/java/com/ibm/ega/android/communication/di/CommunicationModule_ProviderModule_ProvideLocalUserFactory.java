/*
 * Produces the LocalUser from the CommunicationProvider.Configuration. get fetches the
 * configuration from its provider and passes it to ProviderModule.provideLocalUser, and the static
 * helper turns a null result into a NullPointerException.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.LocalUser;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideLocalUserFactory implements Factory<LocalUser> {
  private final ProviderModule module;

  /**
   * Resolved anew on each get, so the LocalUser is built from whatever Configuration the provider
   * returns at that moment.
   */
  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideLocalUserFactory(ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public LocalUser get() {
    return provideLocalUser(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideLocalUserFactory create(
      ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideLocalUserFactory(module, configurationProvider);
  }

  public static LocalUser provideLocalUser(ProviderModule instance,
      CommunicationProvider.Configuration configuration) {
    // The configuration is forwarded unchanged; this class adds only the non-null check on the
    // module's result.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalUser(configuration));
  }
}
