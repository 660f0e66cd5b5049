/*
 * Provides a String binding by asking AuthenticationModule.ProviderModule.provideKeycloakUrl to
 * derive it from a ProfileProvider.Configuration. get() resolves the configuration and calls the
 * static helper with the stored module.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProviderModule_ProvideKeycloakUrlFactory implements Factory<String> {
  private final AuthenticationModule.ProviderModule module;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  public AuthenticationModule_ProviderModule_ProvideKeycloakUrlFactory(
      AuthenticationModule.ProviderModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // The configuration is read again on every call, so the String reflects whatever configuration
    // the provider currently returns.
    return provideKeycloakUrl(module, configurationProvider.get());
  }

  public static AuthenticationModule_ProviderModule_ProvideKeycloakUrlFactory create(
      AuthenticationModule.ProviderModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    return new AuthenticationModule_ProviderModule_ProvideKeycloakUrlFactory(module, configurationProvider);
  }

  public static String provideKeycloakUrl(AuthenticationModule.ProviderModule instance,
      ProfileProvider.Configuration configuration) {
    // A null from the module method causes checkNotNullFromProvides to throw a
    // NullPointerException, so this binding never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideKeycloakUrl(configuration));
  }
}
