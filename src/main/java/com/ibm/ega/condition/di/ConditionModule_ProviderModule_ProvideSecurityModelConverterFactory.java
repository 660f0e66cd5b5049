/*
 * Provides a ModelConverter from SecurityDTO to SymmetricKey for Dagger's graph, built by the
 * ProviderModule from a CommunicationProvider. get resolves the communication provider and calls
 * provideSecurityModelConverter with the held module.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The binding key is the parameterized type ModelConverter<SecurityDTO, SymmetricKey>. Dagger
 * distinguishes type arguments, so it does not collide with the MetaDTO to Meta converter binding.
 */
public final class ConditionModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final ConditionModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public ConditionModule_ProviderModule_ProvideSecurityModelConverterFactory(ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideSecurityModelConverter(module, communicationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ConditionModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      ConditionModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // The module result goes through checkNotNullFromProvides, so a null converter fails with
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter(communicationProvider));
  }
}
