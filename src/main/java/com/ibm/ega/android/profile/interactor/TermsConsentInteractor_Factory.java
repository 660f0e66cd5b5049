/*
 * Supplies TermsConsentInteractor objects built around a UserProfileRepository. get asks the
 * stored provider for a repository on each call and constructs a new interactor with it. Repeated
 * calls share a repository only if the provider returns the same one.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermsConsentInteractor_Factory implements Factory<TermsConsentInteractor> {
  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  public TermsConsentInteractor_Factory(
      Provider<UserProfileRepository> userProfileRepositoryProvider) {
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
  }

  @Override
  public TermsConsentInteractor get() {
    return newInstance(userProfileRepositoryProvider.get());
  }

  public static TermsConsentInteractor_Factory create(
      Provider<UserProfileRepository> userProfileRepositoryProvider) {
    return new TermsConsentInteractor_Factory(userProfileRepositoryProvider);
  }

  public static TermsConsentInteractor newInstance(UserProfileRepository userProfileRepository) {
    // This is a plain constructor call, so there is no null check like the one in the
    // module-backed factories.
    return new TermsConsentInteractor(userProfileRepository);
  }
}
