/*
 * Supplies a converter from ErrorMessageDTO to ErrorMessage, built by the module from a
 * CommunicationProvider. The factory holds the module and a provider for the communication
 * provider. Each get() resolves that dependency first and then delegates to the module's
 * provideEgaErrorMessageConverter.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ErrorMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideEgaErrorMessageConverterFactory implements Factory<ModelConverter<ErrorMessageDTO, ErrorMessage>> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public ImmunizationModule_ProviderModule_ProvideEgaErrorMessageConverterFactory(
      ImmunizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<ErrorMessageDTO, ErrorMessage> get() {
    // Each call resolves the communication provider anew; if that provider is not scoped upstream,
    // each converter may get a different communication provider.
    return provideEgaErrorMessageConverter(module, communicationProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideEgaErrorMessageConverterFactory create(
      ImmunizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new ImmunizationModule_ProviderModule_ProvideEgaErrorMessageConverterFactory(module, communicationProvider);
  }

  /**
   * Static path for callers that already hold a communication provider.
   */
  public static ModelConverter<ErrorMessageDTO, ErrorMessage> provideEgaErrorMessageConverter(
      ImmunizationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Rejects a null converter from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEgaErrorMessageConverter(communicationProvider));
  }
}
