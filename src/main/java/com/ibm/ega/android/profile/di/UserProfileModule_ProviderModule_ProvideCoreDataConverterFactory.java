/*
 * Supplies a CoreDataConverter to Dagger. It draws a CommunicationProvider from its provider and
 * passes it to provideCoreDataConverter on a UserProfileModule.ProviderModule. The static helper
 * makes that call and refuses a null result.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.model.converter.CoreDataConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideCoreDataConverterFactory implements Factory<CoreDataConverter> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Communication provider handed to the module method; it is fetched again on each get rather
   * than captured at construction.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public UserProfileModule_ProviderModule_ProvideCoreDataConverterFactory(UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public CoreDataConverter get() {
    // The provider is resolved before the module call, so any failure there stops construction of
    // the converter.
    return provideCoreDataConverter(module, communicationProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideCoreDataConverterFactory create(UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new UserProfileModule_ProviderModule_ProvideCoreDataConverterFactory(module, communicationProvider);
  }

  public static CoreDataConverter provideCoreDataConverter(UserProfileModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null from provideCoreDataConverter becomes a NullPointerException here; any other value is
    // returned as given.
    return Preconditions.checkNotNullFromProvides(instance.provideCoreDataConverter(communicationProvider));
  }
}
