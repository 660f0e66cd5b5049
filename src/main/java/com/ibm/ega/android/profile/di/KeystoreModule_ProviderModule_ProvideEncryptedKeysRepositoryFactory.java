/*
 * Builds an EncryptionKeysRepository for Dagger from three dependencies, a CommunicationProvider,
 * a KeystoreDataSource and a ProfilePreferencesDataSource, by passing them to
 * provideEncryptedKeysRepository on a KeystoreModule.ProviderModule. The instance get method
 * resolves the three providers and then calls the static helper. That helper makes the module call
 * and rejects a null result, so the graph's get path and any direct static call share one null
 * check.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource;
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeystoreModule_ProviderModule_ProvideEncryptedKeysRepositoryFactory implements Factory<EncryptionKeysRepository> {
  /**
   * Module whose provideEncryptedKeysRepository method does the real construction; it is kept for
   * the factory's lifetime and reused on every get call.
   */
  private final KeystoreModule.ProviderModule module;

  /**
   * Providers are stored rather than their values, so each get call asks them again; this factory
   * holds no cached repository of its own.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<KeystoreDataSource> keystoreDataSource;

  private final Provider<ProfilePreferencesDataSource> profilePreferencesDataSource;

  public KeystoreModule_ProviderModule_ProvideEncryptedKeysRepositoryFactory(KeystoreModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<KeystoreDataSource> keystoreDataSource, Provider<ProfilePreferencesDataSource> profilePreferencesDataSource) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.keystoreDataSource = keystoreDataSource;
    this.profilePreferencesDataSource = profilePreferencesDataSource;
  }

  @Override
  public EncryptionKeysRepository get() {
    // Java evaluates arguments left to right, so the communication provider is resolved first,
    // then the keystore source, then the preferences source, and only then is the module called.
    return provideEncryptedKeysRepository(module, communicationProvider.get(), keystoreDataSource.get(), profilePreferencesDataSource.get());
  }

  public static KeystoreModule_ProviderModule_ProvideEncryptedKeysRepositoryFactory create(KeystoreModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<KeystoreDataSource> keystoreDataSource, Provider<ProfilePreferencesDataSource> profilePreferencesDataSource) {
    return new KeystoreModule_ProviderModule_ProvideEncryptedKeysRepositoryFactory(module, communicationProvider, keystoreDataSource, profilePreferencesDataSource);
  }

  public static EncryptionKeysRepository provideEncryptedKeysRepository(KeystoreModule.ProviderModule instance, CommunicationProvider communicationProvider, KeystoreDataSource keystoreDataSource, ProfilePreferencesDataSource profilePreferencesDataSource) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null
    // and otherwise returns the same reference unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideEncryptedKeysRepository(communicationProvider, keystoreDataSource, profilePreferencesDataSource));
  }
}
