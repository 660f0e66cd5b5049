/*
 * Supplies a String binding, the static web content URL, to Dagger by calling
 * provideStaticWebContentUrl on the held UserProfileModule.ProviderModule, with no inputs.
 */
package com.ibm.ega.android.profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileModule_ProviderModule_ProvideStaticWebContentUrlFactory implements Factory<String> {
  private final UserProfileModule.ProviderModule module;

  public UserProfileModule_ProviderModule_ProvideStaticWebContentUrlFactory(UserProfileModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideStaticWebContentUrl(module);
  }

  public static UserProfileModule_ProviderModule_ProvideStaticWebContentUrlFactory create(UserProfileModule.ProviderModule module) {
    return new UserProfileModule_ProviderModule_ProvideStaticWebContentUrlFactory(module);
  }

  public static String provideStaticWebContentUrl(UserProfileModule.ProviderModule instance) {
    // Throws a NullPointerException if the module returns a null URL; any non-null string is
    // returned as is.
    return Preconditions.checkNotNullFromProvides(instance.provideStaticWebContentUrl());
  }
}
