/*
 * Dagger factory that builds a KeyRecoveryInteractorImpl through KeyRecoveryModule.ProviderModule
 * from five dependencies, each held as a Provider and resolved only when get runs.
 * DaggerProfileComponent obtains the factory through the static create method. The static provide
 * method makes the actual module call and adds a null check, so get only resolves the providers
 * and delegates to it.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource;
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource;
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository;
import com.ibm.ega.android.profile.interactor.KeyRecoveryInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeyRecoveryModule_ProviderModule_ProvideKeyRecoveryInteractorImplFactory implements Factory<KeyRecoveryInteractorImpl> {
  /**
   * The module instance every provide call goes through; DaggerProfileComponent passes the one its
   * builder created.
   */
  private final KeyRecoveryModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<UserProfileRepository> userProfileRepository;

  private final Provider<EncryptionKeysRepository> encryptionKeysRepository;

  private final Provider<KeystoreDataSource> keystoreDataSource;

  private final Provider<ProfilePreferencesDataSource> profilePreferencesDataSource;

  /**
   * Stores the providers without calling them, so building this factory creates none of its
   * dependencies.
   */
  public KeyRecoveryModule_ProviderModule_ProvideKeyRecoveryInteractorImplFactory(KeyRecoveryModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<UserProfileRepository> userProfileRepository,
      Provider<EncryptionKeysRepository> encryptionKeysRepository,
      Provider<KeystoreDataSource> keystoreDataSource,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSource) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.userProfileRepository = userProfileRepository;
    this.encryptionKeysRepository = encryptionKeysRepository;
    this.keystoreDataSource = keystoreDataSource;
    this.profilePreferencesDataSource = profilePreferencesDataSource;
  }

  /**
   * Does the same as the constructor; DaggerProfileComponent uses it and wraps the result in
   * DoubleCheck, so get runs at most once per component there.
   */
  public static KeyRecoveryModule_ProviderModule_ProvideKeyRecoveryInteractorImplFactory create(
      KeyRecoveryModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<UserProfileRepository> userProfileRepository,
      Provider<EncryptionKeysRepository> encryptionKeysRepository,
      Provider<KeystoreDataSource> keystoreDataSource,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSource) {
    return new KeyRecoveryModule_ProviderModule_ProvideKeyRecoveryInteractorImplFactory(module, communicationProvider, userProfileRepository, encryptionKeysRepository, keystoreDataSource, profilePreferencesDataSource);
  }

  /**
   * Callable without a factory, given already-resolved values; throws a NullPointerException if
   * the module method returns null.
   */
  public static KeyRecoveryInteractorImpl provideKeyRecoveryInteractorImpl(KeyRecoveryModule.ProviderModule module,
      CommunicationProvider communicationProvider, UserProfileRepository userProfileRepository,
      EncryptionKeysRepository encryptionKeysRepository,
      KeystoreDataSource keystoreDataSource,
      ProfilePreferencesDataSource profilePreferencesDataSource) {
    return Preconditions.checkNotNullFromProvides(module.provideKeyRecoveryInteractorImpl(communicationProvider, userProfileRepository, encryptionKeysRepository, keystoreDataSource, profilePreferencesDataSource));
  }

  @Override
  public KeyRecoveryInteractorImpl get() {
    // Resolves the providers in parameter order; in the component they are all memoized, so the
    // repositories and data sources passed here are the same objects other interactors receive.
    return provideKeyRecoveryInteractorImpl(module, communicationProvider.get(), userProfileRepository.get(), encryptionKeysRepository.get(), keystoreDataSource.get(), profilePreferencesDataSource.get());
  }
}
