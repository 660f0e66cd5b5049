/*
 * Dagger factory for MedicalIdConverter. get() asks the injected provider for a ModelConverter
 * from MetaDTO to Meta and passes it to newInstance, which builds the converter around it. Nothing
 * is cached here, so every get() call yields a new MedicalIdConverter.
 */
package com.ibm.ega.medicalid.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"rawtypes"})
public final class MedicalIdConverter_Factory implements Factory<MedicalIdConverter> {
  private final Provider<ModelConverter<MetaDTO, Meta>> converterProvider;

  public MedicalIdConverter_Factory(Provider<ModelConverter<MetaDTO, Meta>> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public MedicalIdConverter get() {
    return newInstance(converterProvider.get());
  }

  public static MedicalIdConverter_Factory create(
      Provider<ModelConverter<MetaDTO, Meta>> converterProvider) {
    return new MedicalIdConverter_Factory(converterProvider);
  }

  // Static entry point that skips the provider when the meta converter is already at hand.
  public static MedicalIdConverter newInstance(ModelConverter<MetaDTO, Meta> converter) {
    return new MedicalIdConverter(converter);
  }
}
