/*
 * Supplies an ExtendedCoreDataConverter to Dagger through provideExtendedCoreDataConverter on a
 * UserProfileModule.ProviderModule, supplying a CommunicationProvider drawn from its provider. It
 * has the same shape as the core data factory but calls a different module method and returns a
 * different type.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideExtendedCoreDataConverterFactory implements Factory<ExtendedCoreDataConverter> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Source of the CommunicationProvider; it is asked once per get call.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public UserProfileModule_ProviderModule_ProvideExtendedCoreDataConverterFactory(UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ExtendedCoreDataConverter get() {
    // Resolves the communication provider, then delegates to the static helper so the null check
    // lives in one place.
    return provideExtendedCoreDataConverter(module, communicationProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideExtendedCoreDataConverterFactory create(UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new UserProfileModule_ProviderModule_ProvideExtendedCoreDataConverterFactory(module, communicationProvider);
  }

  public static ExtendedCoreDataConverter provideExtendedCoreDataConverter(UserProfileModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null and
    // otherwise hands the converter back unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideExtendedCoreDataConverter(communicationProvider));
  }
}
