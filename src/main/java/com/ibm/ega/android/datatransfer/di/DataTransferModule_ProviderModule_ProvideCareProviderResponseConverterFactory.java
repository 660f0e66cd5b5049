/*
 * Supplies a CareProviderResponseConverter by passing a ModelConverter from MetaDTO to Meta to the
 * ProviderModule's provideCareProviderResponseConverter. get() fetches the meta converter on each
 * call and delegates to the static method, which throws a NullPointerException if the module
 * returns null.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideCareProviderResponseConverterFactory implements Factory<CareProviderResponseConverter> {
  private final DataTransferModule.ProviderModule module;

  /**
   * The type fixes the direction: this converter turns a MetaDTO into a Meta, not the reverse.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  public DataTransferModule_ProviderModule_ProvideCareProviderResponseConverterFactory(
      DataTransferModule.ProviderModule module,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    this.module = module;
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public CareProviderResponseConverter get() {
    return provideCareProviderResponseConverter(module, metaConverterProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideCareProviderResponseConverterFactory create(
      DataTransferModule.ProviderModule module,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new DataTransferModule_ProviderModule_ProvideCareProviderResponseConverterFactory(module, metaConverterProvider);
  }

  public static CareProviderResponseConverter provideCareProviderResponseConverter(
      DataTransferModule.ProviderModule instance, ModelConverter<MetaDTO, Meta> metaConverter) {
    // A null result from the module stops here rather than reaching whoever injected the
    // converter.
    return Preconditions.checkNotNullFromProvides(instance.provideCareProviderResponseConverter(metaConverter));
  }
}
