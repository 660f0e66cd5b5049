/*
 * Dagger factory that builds a CareProviderResponseConverter around a ModelConverter mapping
 * MetaDTO to Meta. The converter provider is stored at construction and only resolved inside
 * get(), which then delegates to newInstance. No instance is cached, so each get() returns a new
 * response converter.
 */
package com.ibm.ega.android.datatransfer.models.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CareProviderResponseConverter_Factory implements Factory<CareProviderResponseConverter> {
  private final Provider<ModelConverter<MetaDTO, Meta>> converterProvider;

  public CareProviderResponseConverter_Factory(
      Provider<ModelConverter<MetaDTO, Meta>> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public CareProviderResponseConverter get() {
    // Whether the MetaDTO-to-Meta converter itself is shared depends on how the provider passed to
    // create() is scoped.
    return newInstance(converterProvider.get());
  }

  public static CareProviderResponseConverter_Factory create(
      Provider<ModelConverter<MetaDTO, Meta>> converterProvider) {
    return new CareProviderResponseConverter_Factory(converterProvider);
  }

  public static CareProviderResponseConverter newInstance(
      ModelConverter<MetaDTO, Meta> converter) {
    return new CareProviderResponseConverter(converter);
  }
}
