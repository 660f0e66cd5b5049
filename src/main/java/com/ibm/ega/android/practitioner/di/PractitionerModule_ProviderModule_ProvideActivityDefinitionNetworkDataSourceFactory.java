/*
 * Adapts the module method provideActivityDefinitionNetworkDataSource into a Factory that yields a
 * PractitionerDetailNetworkDataSource. The factory keeps the module together with providers for
 * the detail data-source transformer and the communication provider. get() pulls both values and
 * calls the static helper, which delegates to the module and rejects a null result. The static
 * create and helper let callers either build the factory or reach the module binding directly with
 * ready-made instances.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailDataSourceTransformer;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory implements Factory<PractitionerDetailNetworkDataSource> {
  private final PractitionerModule.ProviderModule module;

  private final Provider<PractitionerDetailDataSourceTransformer> transformerProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  public PractitionerModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(
      PractitionerModule.ProviderModule module, Provider<PractitionerDetailDataSourceTransformer> transformerProvider,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.transformerProvider = transformerProvider;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public PractitionerDetailNetworkDataSource get() {
    // Both providers are read on every call and the module is called again each time. Sharing one
    // data source therefore depends on a scoping wrapper such as the component's DoubleCheck.
    return provideActivityDefinitionNetworkDataSource(module, transformerProvider.get(), communicationProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory create(
      PractitionerModule.ProviderModule module, Provider<PractitionerDetailDataSourceTransformer> transformerProvider,
      Provider<CommunicationProvider> communicationProvider) {
    return new PractitionerModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(module, transformerProvider, communicationProvider);
  }

  public static PractitionerDetailNetworkDataSource provideActivityDefinitionNetworkDataSource(
      PractitionerModule.ProviderModule instance, PractitionerDetailDataSourceTransformer transformer,
      CommunicationProvider communicationProvider) {
    // A null return from the module becomes a NullPointerException here, so a null never reaches
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityDefinitionNetworkDataSource(transformer, communicationProvider));
  }
}
