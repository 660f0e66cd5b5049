/*
 * Provides a ModelConverter from MetaDTO to Meta for Dagger's graph, created by the ProviderModule
 * from a CommunicationProvider. get resolves the communication provider and delegates to
 * provideMetaConverter with the held module.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The binding key is the full parameterized type ModelConverter<MetaDTO, Meta>. This keeps it
 * apart from other ModelConverter bindings, such as the SecurityDTO to SymmetricKey converter.
 */
public final class ConditionModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final ConditionModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public ConditionModule_ProviderModule_ProvideMetaConverterFactory(ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideMetaConverter(module, communicationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideMetaConverterFactory create(
      ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ConditionModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(ConditionModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // A null converter from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMetaConverter(communicationProvider));
  }
}
