/*
 * Produces a TermsRepository from a TermsNetworkDataSource and a ProfilePreferencesDataSource by
 * delegating to the ProviderModule. get resolves the network source first, then the preferences
 * source. It passes both to the static provideTermsRepository, which wraps the module call in a
 * null check.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource;
import com.ibm.ega.android.profile.data.repositories.terms.TermsNetworkDataSource;
import com.ibm.ega.android.profile.data.repositories.terms.TermsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideTermsRepositoryFactory implements Factory<TermsRepository> {
  private final UserProfileModule.ProviderModule module;

  private final Provider<TermsNetworkDataSource> termsNetworkDataSourceProvider;

  private final Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider;

  /**
   * The factory stores providers instead of instances, so neither data source is built until get
   * runs.
   */
  public UserProfileModule_ProviderModule_ProvideTermsRepositoryFactory(
      UserProfileModule.ProviderModule module,
      Provider<TermsNetworkDataSource> termsNetworkDataSourceProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider) {
    this.module = module;
    this.termsNetworkDataSourceProvider = termsNetworkDataSourceProvider;
    this.profilePreferencesDataSourceProvider = profilePreferencesDataSourceProvider;
  }

  @Override
  public TermsRepository get() {
    // Both sources are fetched on every call. If either provider throws, the module is never
    // called and no repository is built.
    return provideTermsRepository(module, termsNetworkDataSourceProvider.get(), profilePreferencesDataSourceProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideTermsRepositoryFactory create(
      UserProfileModule.ProviderModule module,
      Provider<TermsNetworkDataSource> termsNetworkDataSourceProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider) {
    return new UserProfileModule_ProviderModule_ProvideTermsRepositoryFactory(module, termsNetworkDataSourceProvider, profilePreferencesDataSourceProvider);
  }

  public static TermsRepository provideTermsRepository(UserProfileModule.ProviderModule module,
      TermsNetworkDataSource termsNetworkDataSource,
      ProfilePreferencesDataSource profilePreferencesDataSource) {
    // A null repository from the module raises a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideTermsRepository(termsNetworkDataSource, profilePreferencesDataSource));
  }
}
