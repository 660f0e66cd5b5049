/*
 * Dagger factory for the MetaDTO-to-Meta ModelConverter, obtained from
 * ProvideModule.provideMetaConverter using a CommunicationProvider. get() resolves the
 * communication provider on each call and throws NullPointerException when the module method
 * returns null. In the component this factory sits behind DoubleCheck and is reached through
 * MedicalIdConverter, so the first converter request also forces the communication provider into
 * existence.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"rawtypes"})
public final class MedicalIdModule_ProvideModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final MedicalIdModule.ProvideModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public MedicalIdModule_ProvideModule_ProvideMetaConverterFactory(
      MedicalIdModule.ProvideModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return Preconditions.checkNotNullFromProvides(module.provideMetaConverter(communicationProvider.get()));
  }

  public static MedicalIdModule_ProvideModule_ProvideMetaConverterFactory create(
      MedicalIdModule.ProvideModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new MedicalIdModule_ProvideModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  // Static variant for callers that hold the module and communication provider directly; it
  // applies the same null rule as get().
  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(
      MedicalIdModule.ProvideModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideMetaConverter(communicationProvider));
  }
}
