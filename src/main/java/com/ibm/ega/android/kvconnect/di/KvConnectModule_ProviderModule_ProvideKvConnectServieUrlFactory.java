/*
 * Supplies a String from the module's provideKvConnectServieUrl, which takes another String from
 * the injected provider as its input. Each get() call reads the input string again and runs it
 * through the module, with no caching here.
 */
package com.ibm.ega.android.kvconnect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideKvConnectServieUrlFactory implements Factory<String> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<String> serviceUrlProvider;

  public KvConnectModule_ProviderModule_ProvideKvConnectServieUrlFactory(KvConnectModule.ProviderModule module,
      Provider<String> serviceUrlProvider) {
    this.module = module;
    this.serviceUrlProvider = serviceUrlProvider;
  }

  @Override
  public String get() {
    return provideKvConnectServieUrl(module, serviceUrlProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideKvConnectServieUrlFactory create(KvConnectModule.ProviderModule module,
      Provider<String> serviceUrlProvider) {
    return new KvConnectModule_ProviderModule_ProvideKvConnectServieUrlFactory(module, serviceUrlProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideKvConnectServieUrl}.
   */
  public static String provideKvConnectServieUrl(KvConnectModule.ProviderModule instance, String serviceUrl) {
    // Whatever the module returns is what get() yields. A null result makes
    // checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideKvConnectServieUrl(serviceUrl));
  }
}
