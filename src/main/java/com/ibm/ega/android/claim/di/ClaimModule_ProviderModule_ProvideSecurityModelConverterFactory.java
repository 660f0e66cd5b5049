/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey through the
 * provideSecurityModelConverter method of a ClaimModule.ProviderModule, which receives a
 * CommunicationProvider. Construction stores the module and a Provider. get resolves the
 * CommunicationProvider on each call and hands it to the static helper, which throws instead of
 * returning null.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The generated dagger factory. */
public final class ClaimModule_ProviderModule_ProvideSecurityModelConverterFactory
    implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final ClaimModule.ProviderModule module;

  /**
   * It is kept as a Provider so nothing is resolved at construction, and only get asks it for an
   * instance.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public ClaimModule_ProviderModule_ProvideSecurityModelConverterFactory(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideSecurityModelConverter(module, communicationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new ClaimModule_ProviderModule_ProvideSecurityModelConverterFactory(
        module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      ClaimModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides raises a NullPointerException if the module method returns null, so
    // injected code never receives a null converter.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSecurityModelConverter(communicationProvider));
  }
}
