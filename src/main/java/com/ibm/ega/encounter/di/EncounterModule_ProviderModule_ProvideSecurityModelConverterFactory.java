/*
 * Supplies the ModelConverter from SecurityDTO to SymmetricKey through the module's
 * provideSecurityModelConverter, following the same shape as the Meta converter factory in this
 * package. The CommunicationProvider is taken from its Provider on every get() call and the module
 * method runs each time, so whether one converter instance is reused depends on that Provider and
 * the module, not on this class.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideSecurityModelConverterFactory
    implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {

  private final EncounterModule.ProviderModule module;
  private final Provider<CommunicationProvider> communicationProvider;

  public EncounterModule_ProviderModule_ProvideSecurityModelConverterFactory(
      EncounterModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  public static EncounterModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      EncounterModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new EncounterModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  /**
   * The result passes through checkNotNullFromProvides, so a module returning null throws here
   * rather than injecting a null converter.
   */
  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      EncounterModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter(communicationProvider));
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideSecurityModelConverter(module, communicationProvider.get());
  }
}
