/*
 * Supplies UserProfileInteractor objects over a UserProfileRepository, in the same way as the
 * terms consent factory. The provider is stored at construction and resolved on every get. The
 * result goes to newInstance, which calls the constructor.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileInteractor_Factory implements Factory<UserProfileInteractor> {
  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  public UserProfileInteractor_Factory(
      Provider<UserProfileRepository> userProfileRepositoryProvider) {
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
  }

  @Override
  public UserProfileInteractor get() {
    return newInstance(userProfileRepositoryProvider.get());
  }

  public static UserProfileInteractor_Factory create(
      Provider<UserProfileRepository> userProfileRepositoryProvider) {
    return new UserProfileInteractor_Factory(userProfileRepositoryProvider);
  }

  public static UserProfileInteractor newInstance(UserProfileRepository userProfileRepository) {
    // Each call returns a new interactor, never a cached one.
    return new UserProfileInteractor(userProfileRepository);
  }
}
