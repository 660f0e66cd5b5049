/*
 * Provides the inbox URL string by reading an InboxProvider.Configuration from its provider in
 * get() and passing it to InboxModule.ProviderModule.provideInboxUrl. Nothing is cached here, so
 * each get() asks the module again.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.inbox.InboxProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InboxModule_ProviderModule_ProvideInboxUrlFactory implements Factory<String> {
  private final InboxModule.ProviderModule module;

  private final Provider<InboxProvider.Configuration> configurationProvider;

  public InboxModule_ProviderModule_ProvideInboxUrlFactory(InboxModule.ProviderModule module,
      Provider<InboxProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInboxUrl(module, configurationProvider.get());
  }

  public static InboxModule_ProviderModule_ProvideInboxUrlFactory create(
      InboxModule.ProviderModule module,
      Provider<InboxProvider.Configuration> configurationProvider) {
    return new InboxModule_ProviderModule_ProvideInboxUrlFactory(module, configurationProvider);
  }

  public static String provideInboxUrl(InboxModule.ProviderModule instance,
      InboxProvider.Configuration configuration) {
    // Rejects a null URL from the module with a NullPointerException instead of handing it to
    // whatever injects the string; empty strings are not checked.
    return Preconditions.checkNotNullFromProvides(instance.provideInboxUrl(configuration));
  }
}
