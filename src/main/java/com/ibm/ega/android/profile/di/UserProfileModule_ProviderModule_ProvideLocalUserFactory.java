/*
 * Supplies a LocalUser to Dagger by passing a CommunicationProvider to provideLocalUser on a
 * UserProfileModule.ProviderModule. The static helper rejects a null result from the module.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.LocalUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideLocalUserFactory implements Factory<LocalUser> {
  private final UserProfileModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public UserProfileModule_ProviderModule_ProvideLocalUserFactory(UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public LocalUser get() {
    // Each call resolves the communication provider and asks the module again; no LocalUser is
    // cached by this factory.
    return provideLocalUser(module, communicationProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideLocalUserFactory create(UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new UserProfileModule_ProviderModule_ProvideLocalUserFactory(module, communicationProvider);
  }

  public static LocalUser provideLocalUser(UserProfileModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module yields null and
    // returns the LocalUser otherwise.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalUser(communicationProvider));
  }
}
