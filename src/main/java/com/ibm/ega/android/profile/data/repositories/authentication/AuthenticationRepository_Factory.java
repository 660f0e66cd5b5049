/*
 * Supplies AuthenticationRepository objects by resolving a KeycloakNetworkDatasource from its
 * provider and passing it to the constructor.
 */
package com.ibm.ega.android.profile.data.repositories.authentication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationRepository_Factory implements Factory<AuthenticationRepository> {
  private final Provider<KeycloakNetworkDatasource> keycloakDatasource;

  public AuthenticationRepository_Factory(Provider<KeycloakNetworkDatasource> keycloakDatasource) {
    this.keycloakDatasource = keycloakDatasource;
  }

  @Override
  public AuthenticationRepository get() {
    // A new repository is built on each call. Whether the data source is shared between calls
    // depends only on the injected provider.
    return newInstance(keycloakDatasource.get());
  }

  public static AuthenticationRepository_Factory create(
      Provider<KeycloakNetworkDatasource> keycloakDatasource) {
    return new AuthenticationRepository_Factory(keycloakDatasource);
  }

  public static AuthenticationRepository newInstance(KeycloakNetworkDatasource keycloakDatasource) {
    return new AuthenticationRepository(keycloakDatasource);
  }
}
