/*
 * Supplies the converter between SecurityDTO and SymmetricKey by forwarding to the ProviderModule,
 * which builds it from a CommunicationProvider. get() resolves the CommunicationProvider from its
 * provider at call time and passes it to the static helper. The result is not cached here, so each
 * get() asks the module again unless this factory is wrapped, as DaggerAnamnesisComponent does
 * with DoubleCheck.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnamnesisModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final AnamnesisModule.ProviderModule providerModule;

  /**
   * A Provider rather than a plain instance, so the CommunicationProvider is not created until a
   * converter is first requested.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public AnamnesisModule_ProviderModule_ProvideSecurityModelConverterFactory(
      AnamnesisModule.ProviderModule providerModule,
      Provider<CommunicationProvider> communicationProvider) {
    this.providerModule = providerModule;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideSecurityModelConverter(providerModule, communicationProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      AnamnesisModule.ProviderModule providerModule,
      Provider<CommunicationProvider> communicationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideSecurityModelConverterFactory(providerModule, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      AnamnesisModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Throws NullPointerException if the module returns null, so dependents such as MetaConverter
    // get an exception at provision time rather than a null converter.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter(communicationProvider));
  }
}
