/*
 * Supplies EgaUserProfileInteractor by taking a ProfileProvider from its provider and passing it
 * to ProviderModule.provideUserProfileInteractor. The ProfileProvider is fetched only inside
 * get(). Nothing is cached, so each call fetches it again and calls the module method anew.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.notification.di.NotificationModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideUserProfileInteractorFactory
    implements Factory<EgaUserProfileInteractor> {
  private final ProviderModule module;

  /**
   * This field is a Provider of ProfileProvider, so get() must call it once more to obtain the
   * ProfileProvider value.
   */
  private final Provider<ProfileProvider> profileProvider;

  public NotificationModule_ProviderModule_ProvideUserProfileInteractorFactory(
      ProviderModule module, Provider<ProfileProvider> profileProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
  }

  @Override
  public EgaUserProfileInteractor get() {
    return provideUserProfileInteractor(module, profileProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideUserProfileInteractorFactory create(
      ProviderModule module, Provider<ProfileProvider> profileProvider) {
    return new NotificationModule_ProviderModule_ProvideUserProfileInteractorFactory(
        module, profileProvider);
  }

  public static EgaUserProfileInteractor provideUserProfileInteractor(
      ProviderModule instance, ProfileProvider profileProvider) {
    // A null from the module method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideUserProfileInteractor(profileProvider));
  }
}
