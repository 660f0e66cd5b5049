/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey, which the module builds from a
 * CommunicationProvider. The instance method get() resolves the provider and forwards to the
 * static provideSecurityModelConverter. Code that holds both the module and a
 * CommunicationProvider can therefore obtain the converter without a factory and still get the
 * same null rule.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final DataTransferModule.ProviderModule module;

  /**
   * Held as a Provider rather than a value, so the CommunicationProvider is resolved only when
   * get() runs, not when the factory is built.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideSecurityModelConverterFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideSecurityModelConverter(module, communicationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null converter throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter(communicationProvider));
  }
}
