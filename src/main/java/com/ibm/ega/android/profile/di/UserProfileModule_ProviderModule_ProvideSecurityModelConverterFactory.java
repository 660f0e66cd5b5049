/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey to Dagger. It draws a
 * CommunicationProvider from its provider and hands it to provideSecurityModelConverter on a
 * UserProfileModule.ProviderModule. get resolves the dependency, and the static helper makes the
 * module call and rejects a null result.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Provider of the CommunicationProvider the security converter is built from; it is asked afresh
   * each time get runs.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public UserProfileModule_ProviderModule_ProvideSecurityModelConverterFactory(UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    // Each call resolves the communication provider before invoking the module, and nothing is
    // reused between calls.
    return provideSecurityModelConverter(module, communicationProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideSecurityModelConverterFactory create(UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new UserProfileModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideSecurityModelConverter(UserProfileModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides raises a NullPointerException if the module returns null; otherwise
    // the converter is returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityModelConverter(communicationProvider));
  }
}
