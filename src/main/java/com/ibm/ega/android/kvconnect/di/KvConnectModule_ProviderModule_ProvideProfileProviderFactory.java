/*
 * Supplies a ProfileProvider built by the module from a KvConnectProvider.Configuration, the same
 * input type that the inbox provider and profile URL factories use. get() fetches the
 * configuration from its provider on each call and forwards it through the static
 * provideProfileProvider.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.KvConnectProvider;
import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideProfileProviderFactory implements Factory<ProfileProvider> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideProfileProviderFactory(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProfileProvider get() {
    return provideProfileProvider(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideProfileProviderFactory create(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideProfileProviderFactory(module, configurationProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideProfileProvider}.
   */
  public static ProfileProvider provideProfileProvider(KvConnectModule.ProviderModule instance,
      KvConnectProvider.Configuration configuration) {
    // The module result goes through checkNotNullFromProvides, which throws a NullPointerException
    // on null, so a missing profile provider fails at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileProvider(configuration));
  }
}
