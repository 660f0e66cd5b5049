/*
 * Dagger factory that supplies a ConfigurationStorageService backed by SharedPreferences.
 */
package com.ibm.epa.b.a.di;

import android.content.SharedPreferences;

import com.ibm.epa.internal.authentication.secure.ConfigurationStorageService;
import com.ibm.epa.internal.authentication.secure.SecureConfigurationStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideConfigStorageFactory implements Factory<ConfigurationStorageService> {
  private final AppModule module;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  public ProvideConfigStorageFactory(AppModule module, Provider<SharedPreferences> sharedPrefsProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public ConfigurationStorageService get() {
    // Builds a fresh SecureConfigurationStorage on every call over whatever SharedPreferences the
    // provider returns; the null check cannot trip on a newly constructed object.
    return Preconditions.checkNotNull(new SecureConfigurationStorage(sharedPrefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
