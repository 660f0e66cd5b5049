/*
 * Supplies a ModelConverter typed on MetaDTO and Meta, which the module obtains from a
 * CommunicationProvider. The stored module and provider are final and set once at construction.
 * get() resolves the CommunicationProvider on every call and delegates to the static
 * provideMetaConverter, which checks the result for null.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public KvConnectModule_ProviderModule_ProvideMetaConverterFactory(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    // The CommunicationProvider is the sole input here. The same provider type also feeds the
    // network connector, security converter and session interactor factories in this package.
    return provideMetaConverter(module, communicationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideMetaConverterFactory create(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new KvConnectModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideMetaConverter}.
   */
  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(KvConnectModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // The module's return value is passed through as is. Only a null return changes the behaviour,
    // making checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMetaConverter(communicationProvider));
  }
}
