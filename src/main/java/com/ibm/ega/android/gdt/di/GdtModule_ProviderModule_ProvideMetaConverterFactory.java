/*
 * Supplies a ModelConverter from MetaDTO to Meta for injection by passing a CommunicationProvider
 * to the module's provideMetaConverter. On every get() the CommunicationProvider is fetched first
 * and the converter then comes from the module; this factory keeps no converter of its own.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final GdtModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  // Only stores its arguments; neither the provider nor the module is used until get().
  public GdtModule_ProviderModule_ProvideMetaConverterFactory(GdtModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideMetaConverter(module, communicationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideMetaConverterFactory create(
      GdtModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new GdtModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  // Callable without a factory instance, and get() relies on it. checkNotNullFromProvides throws a
  // NullPointerException if the module yields null.
  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(
      GdtModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideMetaConverter(communicationProvider));
  }
}
