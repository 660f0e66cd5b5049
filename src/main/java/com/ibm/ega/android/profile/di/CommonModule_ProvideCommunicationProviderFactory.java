/*
 * Supplies a CommunicationProvider by passing a ProfileProvider.Configuration to
 * CommonModule.provideCommunicationProvider. get() resolves the configuration on each call and
 * invokes the static helper with the stored module instance.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final CommonModule module;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  public CommonModule_ProvideCommunicationProviderFactory(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    // The module method runs on every call. Any sharing of the returned CommunicationProvider is
    // up to the module or the component.
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static CommonModule_ProvideCommunicationProviderFactory create(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    return new CommonModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(CommonModule instance,
      ProfileProvider.Configuration configuration) {
    // A null return from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}
