/*
 * Hands the Dagger graph a ModelConverter that turns SecurityDTO into SymmetricKey, built by
 * ImmunizationModule.ProviderModule.provideSecurityModelConverter from a CommunicationProvider.
 * The CommunicationProvider is fetched from its Provider only inside get(), so constructing the
 * factory needs no live instance. get() forwards to the static provideSecurityModelConverter,
 * where a null from the module becomes a NullPointerException.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public ImmunizationModule_ProviderModule_ProvideSecurityModelConverterFactory(
      ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    // No converter is stored here; each call resolves the provider and asks the module again.
    return provideSecurityModelConverter(module, communicationProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ImmunizationModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  /**
   * Usable directly when the CommunicationProvider is already at hand, with the same null check as
   * get().
   */
  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      ImmunizationModule.ProviderModule module, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideSecurityModelConverter(communicationProvider));
  }
}
