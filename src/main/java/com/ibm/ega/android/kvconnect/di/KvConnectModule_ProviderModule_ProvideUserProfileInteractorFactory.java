/*
 * Builds an EgaUserProfileInteractor by delegating to the ProviderModule's
 * provideUserProfileInteractor method. get() resolves a ProfileProvider from its Provider on each
 * call. It then passes that value and the stored module instance to the static helper, which
 * rejects a null result.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideUserProfileInteractorFactory implements Factory<EgaUserProfileInteractor> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<ProfileProvider> profileProvider;

  public KvConnectModule_ProviderModule_ProvideUserProfileInteractorFactory(
      KvConnectModule.ProviderModule module,
      Provider<ProfileProvider> profileProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
  }

  @Override
  public EgaUserProfileInteractor get() {
    // Nothing is cached here, so every get() asks profileProvider again and calls the module
    // method again.
    return provideUserProfileInteractor(module, profileProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideUserProfileInteractorFactory create(
      KvConnectModule.ProviderModule module,
      Provider<ProfileProvider> profileProvider) {
    return new KvConnectModule_ProviderModule_ProvideUserProfileInteractorFactory(module, profileProvider);
  }

  public static EgaUserProfileInteractor provideUserProfileInteractor(
      KvConnectModule.ProviderModule instance, ProfileProvider profileProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null interactor never reaches the code that requested it.
    return Preconditions.checkNotNullFromProvides(instance.provideUserProfileInteractor(profileProvider));
  }
}
