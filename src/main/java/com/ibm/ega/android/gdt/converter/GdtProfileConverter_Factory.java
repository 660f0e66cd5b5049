/*
 * Dagger factory for GdtProfileConverter, which wraps a MetaDTO-to-Meta ModelConverter. get()
 * resolves the converter provider and calls newInstance, returning a new GdtProfileConverter on
 * each call.
 */
package com.ibm.ega.android.gdt.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdtProfileConverter_Factory implements Factory<GdtProfileConverter> {
  private final Provider<ModelConverter<MetaDTO, Meta>> converterProvider;

  public GdtProfileConverter_Factory(Provider<ModelConverter<MetaDTO, Meta>> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public GdtProfileConverter get() {
    // DaggerGdtComponent registers this factory without DoubleCheck. Its only consumer there is
    // the cached network data source binding, so in practice one converter is built per component.
    return newInstance(converterProvider.get());
  }

  public static GdtProfileConverter_Factory create(
      Provider<ModelConverter<MetaDTO, Meta>> converterProvider) {
    return new GdtProfileConverter_Factory(converterProvider);
  }

  public static GdtProfileConverter newInstance(ModelConverter<MetaDTO, Meta> converter) {
    return new GdtProfileConverter(converter);
  }
}
