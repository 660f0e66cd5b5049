/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey for injection, obtained from the
 * module's provideSecurityModelConverter with a CommunicationProvider as input. get() resolves the
 * CommunicationProvider and defers to the static method; nothing is cached, so each call goes back
 * to the module.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final GdtModule.ProviderModule module;

  // Resolved on every get() rather than at construction, so building the factory does not request
  // the CommunicationProvider.
  private final Provider<CommunicationProvider> communicationProvider;

  public GdtModule_ProviderModule_ProvideSecurityModelConverterFactory(
      GdtModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideSecurityModelConverter(module, communicationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      GdtModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new GdtModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  // Usable without a factory instance. checkNotNullFromProvides throws a NullPointerException if
  // the module returns null.
  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      GdtModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter(communicationProvider));
  }
}
