/*
 * Produces ClearProfileUseCase objects from three providers: a keystore data source, a profile
 * preferences data source and an encryption keys repository. The providers are stored unresolved
 * at construction. Each time get() is called it resolves all three in that fixed order and routes
 * them through newInstance, the single place that calls the use case's constructor.
 */
package com.ibm.ega.android.profile.usecase;

import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource;
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearProfileUseCase_Factory implements Factory<ClearProfileUseCase> {
  private final Provider<KeystoreDataSource> keystoreDataSourceProvider;
  private final Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider;
  private final Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider;
  /**
   * Takes providers rather than instances, so building the factory does not force the three
   * dependencies to exist yet.
   */
  public ClearProfileUseCase_Factory(
    Provider<KeystoreDataSource> keystoreDataSourceProvider,
    Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider,
    Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider
  ) {
    this.keystoreDataSourceProvider = keystoreDataSourceProvider;
    this.profilePreferencesDataSourceProvider = profilePreferencesDataSourceProvider;
    this.encryptionKeysRepositoryProvider = encryptionKeysRepositoryProvider;
  }

  @Override public ClearProfileUseCase get() {
    // Argument order must match newInstance's parameter list. Each call returns a new
    // ClearProfileUseCase; whether the dependencies themselves are shared depends on the providers
    // passed in.
    return newInstance(keystoreDataSourceProvider.get(), profilePreferencesDataSourceProvider.get(), encryptionKeysRepositoryProvider.get());
  }

  public static ClearProfileUseCase_Factory create(
    Provider<KeystoreDataSource> keystoreDataSourceProvider,
    Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider,
    Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider
  ) {
    return new ClearProfileUseCase_Factory(keystoreDataSourceProvider, profilePreferencesDataSourceProvider, encryptionKeysRepositoryProvider);
  }

  public static ClearProfileUseCase newInstance(KeystoreDataSource keystoreDataSource,
      ProfilePreferencesDataSource profilePreferencesDataSource,
      EncryptionKeysRepository encryptionKeysRepository) {
    return new ClearProfileUseCase(keystoreDataSource, profilePreferencesDataSource, encryptionKeysRepository);
  }
}
