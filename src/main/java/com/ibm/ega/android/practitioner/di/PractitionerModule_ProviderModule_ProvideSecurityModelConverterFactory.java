/*
 * Provides a ModelConverter from SecurityDTO to SymmetricKey by resolving the
 * CommunicationProvider and calling ProviderModule.provideSecurityModelConverter with it. Each
 * get() repeats the lookup and the module call, and a null converter is rejected with an
 * exception.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final ProviderModule providerModule;

  /**
   * Only input to the module method, and it is not resolved until get() is called.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public PractitionerModule_ProviderModule_ProvideSecurityModelConverterFactory(
      ProviderModule providerModule, Provider<CommunicationProvider> communicationProvider) {
    this.providerModule = providerModule;
    this.communicationProvider = communicationProvider;
  }

  /**
   * The full generic result type, SecurityDTO in and SymmetricKey out, is what distinguishes this
   * binding from the MetaDTO-to-Meta converter that the same module supplies.
   */
  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideSecurityModelConverter(providerModule, communicationProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      ProviderModule providerModule, Provider<CommunicationProvider> communicationProvider) {
    return new PractitionerModule_ProviderModule_ProvideSecurityModelConverterFactory(providerModule, communicationProvider);
  }

  /** Proxies {@link ProviderModule#provideSecurityModelConverter(CommunicationProvider)}. */
  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(
      ProviderModule instance, CommunicationProvider communicationProvider) {
    // Returns the converter unchanged when the module yields a non-null value and throws
    // NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter(communicationProvider));
  }
}
