/*
 * Supplies a ModelConverter typed on MetaDTO and Meta, obtained from
 * ProviderModule.provideMetaConverter with a CommunicationProvider fetched on each get(). The
 * module is fixed at construction, and the communication dependency is the only thing looked up
 * per call.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideMetaConverterFactory
    implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final AppointmentModule.ProviderModule module;

  /**
   * The only dependency; the converter is built from whatever CommunicationProvider this provider
   * yields at the time get() runs.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public AppointmentModule_ProviderModule_ProvideMetaConverterFactory(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideMetaConverter(module, communicationProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideMetaConverterFactory create(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new AppointmentModule_ProviderModule_ProvideMetaConverterFactory(
        module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(
      AppointmentModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null converter fails here with a NullPointerException rather than at first use.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMetaConverter(communicationProvider));
  }
}
