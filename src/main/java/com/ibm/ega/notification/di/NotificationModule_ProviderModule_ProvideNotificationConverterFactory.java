/*
 * Assembles the NotificationConverter from a MetaConverter and a ContainedConverter using the
 * module. get() resolves the meta converter first and the contained converter second. The static
 * provide method then delegates to the module and rejects a null result. The type built here is
 * the input the data source transformer factory takes.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.notification.data.converter.ContainedConverter;
import com.ibm.ega.notification.data.converter.NotificationConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationConverterFactory
    implements Factory<NotificationConverter> {
  private final NotificationModule.ProviderModule providerModule;

  /**
   * Held as a Provider, like the contained converter, so neither converter is obtained until a
   * NotificationConverter is requested.
   */
  private final Provider<MetaConverter> metaConverter;

  private final Provider<ContainedConverter> containedConverter;

  public NotificationModule_ProviderModule_ProvideNotificationConverterFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<MetaConverter> metaConverter,
      Provider<ContainedConverter> containedConverter) {
    this.providerModule = providerModule;
    this.metaConverter = metaConverter;
    this.containedConverter = containedConverter;
  }

  /**
   * Because of left-to-right evaluation, a failure in the meta converter provider leaves the
   * contained converter unresolved.
   */
  @Override
  public NotificationConverter get() {
    return provideNotificationConverter(providerModule, metaConverter.get(), containedConverter.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationConverterFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<MetaConverter> metaConverter,
      Provider<ContainedConverter> containedConverter) {
    return new NotificationModule_ProviderModule_ProvideNotificationConverterFactory(providerModule, metaConverter, containedConverter);
  }

  /**
   * Usable directly with converters that are already built. A null module return becomes a
   * NullPointerException.
   */
  public static NotificationConverter provideNotificationConverter(
      NotificationModule.ProviderModule instance, MetaConverter metaConverter,
      ContainedConverter containedConverter) {
    return Preconditions.checkNotNull(instance.provideNotificationConverter(metaConverter, containedConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
