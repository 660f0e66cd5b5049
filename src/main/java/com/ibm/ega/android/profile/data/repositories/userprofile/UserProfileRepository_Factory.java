/*
 * Supplies UserProfileRepository objects for Dagger from a UserProfileNetworkDataSource and a
 * Cache of UserProfile values. get() resolves the network source and then the cache, and hands
 * both to the repository constructor through newInstance.
 */
package com.ibm.ega.android.profile.data.repositories.userprofile;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileRepository_Factory implements Factory<UserProfileRepository> {
  private final Provider<UserProfileNetworkDataSource> networkDataSource;

  /**
   * The ? super String bound accepts a cache keyed by String or by any supertype of String.
   */
  private final Provider<Cache<? super String, UserProfile>> cache;

  public UserProfileRepository_Factory(Provider<UserProfileNetworkDataSource> networkDataSource,
      Provider<Cache<? super String, UserProfile>> cache) {
    this.networkDataSource = networkDataSource;
    this.cache = cache;
  }

  @Override
  public UserProfileRepository get() {
    // Each call creates a new repository. Whether the cache instance is shared across repositories
    // depends on the injected provider.
    return newInstance(networkDataSource.get(), cache.get());
  }

  public static UserProfileRepository_Factory create(
      Provider<UserProfileNetworkDataSource> networkDataSource,
      Provider<Cache<? super String, UserProfile>> cache) {
    return new UserProfileRepository_Factory(networkDataSource, cache);
  }

  public static UserProfileRepository newInstance(UserProfileNetworkDataSource networkDataSource,
      Cache<? super String, UserProfile> cache) {
    return new UserProfileRepository(networkDataSource, cache);
  }
}
