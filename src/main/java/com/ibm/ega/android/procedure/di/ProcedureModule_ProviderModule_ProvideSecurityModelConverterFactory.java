/*
 * Supplies a converter from security DTOs to symmetric keys by handing the communication provider
 * to the module's provideSecurityModelConverter method. get resolves the communication provider at
 * call time, and the static method delegates to the module and rejects a null result.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final ProcedureModule.ProviderModule module;

  /**
   * Provider for the communication object the converter is built from; it is queried on each get
   * call, not at construction.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public ProcedureModule_ProviderModule_ProvideSecurityModelConverterFactory(
      ProcedureModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    // A fresh lookup of the communication provider happens on every call before the module is
    // invoked.
    return provideSecurityModelConverter(module, communicationProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      ProcedureModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new ProcedureModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      ProcedureModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null converter from the module raises a NullPointerException here, so consumers can rely
    // on a non-null converter.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter(communicationProvider));
  }
}
