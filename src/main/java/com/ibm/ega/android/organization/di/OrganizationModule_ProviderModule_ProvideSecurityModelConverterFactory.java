/*
 * Provides the ModelConverter typed over SecurityDTO and SymmetricKey, which the
 * provideSecurityModelConverter method of OrganizationModule.ProviderModule builds from a
 * CommunicationProvider. get() resolves the communication provider and calls the module through
 * the static helper, which rejects a null converter.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory implements
    Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final OrganizationModule.ProviderModule module;

  /**
   * Resolved on every get(), so each converter is built from whatever instance this provider
   * returns at that moment.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory(
      OrganizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideSecurityModelConverter(module, communicationProvider.get());
  }

  public static OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      OrganizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      OrganizationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter(communicationProvider));
  }
}
