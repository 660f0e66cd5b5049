/*
 * Supplies a TermConverter to Dagger by calling provideTermConverter on the held
 * UserProfileModule.ProviderModule, with no dependencies.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.model.converter.TermConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileModule_ProviderModule_ProvideTermConverterFactory implements Factory<TermConverter> {
  private final UserProfileModule.ProviderModule module;

  public UserProfileModule_ProviderModule_ProvideTermConverterFactory(UserProfileModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public TermConverter get() {
    // Each call reaches the module again, so any sharing of instances is decided by the module
    // method.
    return provideTermConverter(module);
  }

  public static UserProfileModule_ProviderModule_ProvideTermConverterFactory create(UserProfileModule.ProviderModule module) {
    return new UserProfileModule_ProviderModule_ProvideTermConverterFactory(module);
  }

  public static TermConverter provideTermConverter(UserProfileModule.ProviderModule instance) {
    // A null TermConverter from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideTermConverter());
  }
}
