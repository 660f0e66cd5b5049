/*
 * Supplies a ModelConverter typed on SecurityDTO and SymmetricKey, which the module obtains from a
 * CommunicationProvider. The factory keeps the module and the provider for its lifetime. Each
 * get() call resolves the CommunicationProvider and goes through the static
 * provideSecurityModelConverter, which calls the module and rejects null.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public KvConnectModule_ProviderModule_ProvideSecurityModelConverterFactory(
      KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    // No converter is retained between calls, so repeated get() calls return whatever the module
    // produces each time.
    return provideSecurityModelConverter(module, communicationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideSecurityModelConverterFactory create(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new KvConnectModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideSecurityModelConverter}.
   */
  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      KvConnectModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null converter triggers a NullPointerException here, so consumers can rely on receiving a
    // non-null ModelConverter.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter(communicationProvider));
  }
}
