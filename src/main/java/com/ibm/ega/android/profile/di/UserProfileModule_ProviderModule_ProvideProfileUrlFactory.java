/*
 * Supplies a String binding, the profile URL, to Dagger by passing a ProfileProvider.Configuration
 * to provideProfileUrl on a UserProfileModule.ProviderModule. The returned value is checked for
 * null.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideProfileUrlFactory implements Factory<String> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Configuration from which the module derives the URL; it is fetched again on each get.
   */
  private final Provider<ProfileProvider.Configuration> configuration;

  public UserProfileModule_ProviderModule_ProvideProfileUrlFactory(UserProfileModule.ProviderModule module, Provider<ProfileProvider.Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public String get() {
    // The configuration is resolved on every call, so the URL reflects whatever configuration the
    // provider returns at that moment.
    return provideProfileUrl(module, configuration.get());
  }

  public static UserProfileModule_ProviderModule_ProvideProfileUrlFactory create(UserProfileModule.ProviderModule module, Provider<ProfileProvider.Configuration> configuration) {
    return new UserProfileModule_ProviderModule_ProvideProfileUrlFactory(module, configuration);
  }

  public static String provideProfileUrl(UserProfileModule.ProviderModule instance, ProfileProvider.Configuration configuration) {
    // A null URL from the module throws a NullPointerException here; any non-null string passes
    // through as is.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileUrl(configuration));
  }
}
