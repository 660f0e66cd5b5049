/*
 * Supplies the user profile cache by calling the ProviderModule's no-argument
 * provideUserProfileCache. Its key type is String or a supertype of String, so String keys always
 * fit, and its values are UserProfile. There are no dependencies, so each get goes straight to the
 * module, and the module decides whether the same cache comes back each time.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileModule_ProviderModule_ProvideUserProfileCacheFactory implements Factory<Cache<? super String, UserProfile>> {
  private final UserProfileModule.ProviderModule module;

  public UserProfileModule_ProviderModule_ProvideUserProfileCacheFactory(
      UserProfileModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, UserProfile> get() {
    return provideUserProfileCache(module);
  }

  public static UserProfileModule_ProviderModule_ProvideUserProfileCacheFactory create(
      UserProfileModule.ProviderModule module) {
    return new UserProfileModule_ProviderModule_ProvideUserProfileCacheFactory(module);
  }

  public static Cache<? super String, UserProfile> provideUserProfileCache(
      UserProfileModule.ProviderModule module) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideUserProfileCache());
  }
}
