/*
 * Produces a KeycloakNetworkDatasource by delegating to the provideKeycloakNetworkDataSource
 * method of AuthenticationModule.ProviderModule. get() reads a ProfileProvider.Configuration and a
 * URL String from its two providers and passes them, with the stored module instance, to the
 * static helper. The helper refuses a null result from the module. create builds the factory from
 * the module and the providers, and the static helper can also be called directly with resolved
 * values.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.android.profile.data.repositories.authentication.KeycloakNetworkDatasource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProviderModule_ProvideKeycloakNetworkDataSourceFactory implements Factory<KeycloakNetworkDatasource> {
  /**
   * The module is held as a plain instance rather than through a Provider, so every get() calls
   * into the same module object.
   */
  private final AuthenticationModule.ProviderModule module;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  private final Provider<String> keycloakUrlProvider;

  public AuthenticationModule_ProviderModule_ProvideKeycloakNetworkDataSourceFactory(
      AuthenticationModule.ProviderModule module,
      Provider<ProfileProvider.Configuration> configurationProvider, Provider<String> keycloakUrlProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.keycloakUrlProvider = keycloakUrlProvider;
  }

  @Override
  public KeycloakNetworkDatasource get() {
    // The configuration is fetched before the URL. The module method is invoked again on every
    // call, because this factory keeps no result.
    return provideKeycloakNetworkDataSource(module, configurationProvider.get(), keycloakUrlProvider.get());
  }

  public static AuthenticationModule_ProviderModule_ProvideKeycloakNetworkDataSourceFactory create(
      AuthenticationModule.ProviderModule module,
      Provider<ProfileProvider.Configuration> configurationProvider, Provider<String> keycloakUrlProvider) {
    return new AuthenticationModule_ProviderModule_ProvideKeycloakNetworkDataSourceFactory(module, configurationProvider, keycloakUrlProvider);
  }

  public static KeycloakNetworkDatasource provideKeycloakNetworkDataSource(
      AuthenticationModule.ProviderModule instance, ProfileProvider.Configuration configuration,
      String keycloakUrl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    // This makes a null data source fail here instead of reaching the objects that depend on it.
    return Preconditions.checkNotNullFromProvides(instance.provideKeycloakNetworkDataSource(configuration, keycloakUrl));
  }
}
