/*
 * Supplies ExtendedCoreDataConverter instances to the dependency graph. get() pulls the meta
 * converter from its provider at call time and hands it to the constructor through newInstance, so
 * each get() call yields a new converter object.
 */
package com.ibm.ega.android.profile.model.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtendedCoreDataConverter_Factory implements Factory<ExtendedCoreDataConverter> {
  /**
   * Held rather than resolved in the constructor, so the meta converter is only looked up when
   * get() runs.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  public ExtendedCoreDataConverter_Factory(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public ExtendedCoreDataConverter get() {
    return newInstance(metaConverterProvider.get());
  }

  public static ExtendedCoreDataConverter_Factory create(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new ExtendedCoreDataConverter_Factory(metaConverterProvider);
  }

  public static ExtendedCoreDataConverter newInstance(ModelConverter<MetaDTO, Meta> metaConverter) {
    return new ExtendedCoreDataConverter(metaConverter);
  }
}
