/*
 * Supplies a ConsentLogEntryConverter to Dagger by calling provideConsentLogEntryConverter on the
 * held UserProfileModule.ProviderModule, with no further inputs.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileModule_ProviderModule_ProvideConsentLogEntryConverterFactory implements Factory<ConsentLogEntryConverter> {
  private final UserProfileModule.ProviderModule module;

  public UserProfileModule_ProviderModule_ProvideConsentLogEntryConverterFactory(UserProfileModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public ConsentLogEntryConverter get() {
    // Every call reaches the module again, because this factory stores no result.
    return provideConsentLogEntryConverter(module);
  }

  public static UserProfileModule_ProviderModule_ProvideConsentLogEntryConverterFactory create(UserProfileModule.ProviderModule module) {
    return new UserProfileModule_ProviderModule_ProvideConsentLogEntryConverterFactory(module);
  }

  public static ConsentLogEntryConverter provideConsentLogEntryConverter(UserProfileModule.ProviderModule instance) {
    // Returns the module's converter, or throws a NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideConsentLogEntryConverter());
  }
}
