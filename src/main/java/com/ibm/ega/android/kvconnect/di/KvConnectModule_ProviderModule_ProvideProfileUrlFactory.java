/*
 * Supplies a String that the module's provideProfileUrl produces from a
 * KvConnectProvider.Configuration. Because this is a plain Factory<String>, a consumer needing
 * this particular string must be wired to this factory specifically. The type alone does not
 * identify it.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.KvConnectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideProfileUrlFactory implements Factory<String> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideProfileUrlFactory(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideProfileUrl(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideProfileUrlFactory create(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideProfileUrlFactory(module, configurationProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideProfileUrl}.
   */
  public static String provideProfileUrl(KvConnectModule.ProviderModule instance,
      KvConnectProvider.Configuration configuration) {
    // A null result from the module makes checkNotNullFromProvides throw a NullPointerException.
    // An empty string passes through unchanged, since only null is checked.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileUrl(configuration));
  }
}
