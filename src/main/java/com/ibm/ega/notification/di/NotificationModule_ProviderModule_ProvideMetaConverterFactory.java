/*
 * Exposes the module's MetaConverter as a binding. It has no dependencies, so get() just calls the
 * static provide method with the stored module.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.converter.MetaConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProviderModule_ProvideMetaConverterFactory
    implements Factory<MetaConverter> {
  private final NotificationModule.ProviderModule providerModule;

  public NotificationModule_ProviderModule_ProvideMetaConverterFactory(
      NotificationModule.ProviderModule providerModule) {
    this.providerModule = providerModule;
  }

  @Override
  public MetaConverter get() {
    return provideMetaConverter(providerModule);
  }

  public static NotificationModule_ProviderModule_ProvideMetaConverterFactory create(
      NotificationModule.ProviderModule providerModule) {
    return new NotificationModule_ProviderModule_ProvideMetaConverterFactory(providerModule);
  }

  /**
   * The module's provideMetaConverter takes no arguments, and a null return becomes a
   * NullPointerException with the quoted message. Each get() calls it again, so any reuse of the
   * converter is up to the module.
   */
  public static MetaConverter provideMetaConverter(NotificationModule.ProviderModule instance) {
    return Preconditions.checkNotNull(instance.provideMetaConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
