/*
 * Supplies an EgaUserProfileInteractor that the module builds from a ProfileProvider. get()
 * resolves the ProfileProvider and forwards it to the static provideUserProfileInteractor, which
 * calls the module and rejects a null result.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideUserProfileInteractorFactory implements Factory<EgaUserProfileInteractor> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<ProfileProvider> profileProvider;

  public DataTransferModule_ProviderModule_ProvideUserProfileInteractorFactory(
      DataTransferModule.ProviderModule module, Provider<ProfileProvider> profileProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
  }

  @Override
  public EgaUserProfileInteractor get() {
    // This class keeps no result, so every call resolves the ProfileProvider and calls the module
    // again.
    return provideUserProfileInteractor(module, profileProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideUserProfileInteractorFactory create(
      DataTransferModule.ProviderModule module, Provider<ProfileProvider> profileProvider) {
    return new DataTransferModule_ProviderModule_ProvideUserProfileInteractorFactory(module, profileProvider);
  }

  public static EgaUserProfileInteractor provideUserProfileInteractor(
      DataTransferModule.ProviderModule instance, ProfileProvider profileProvider) {
    // A null interactor ends in a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUserProfileInteractor(profileProvider));
  }
}
