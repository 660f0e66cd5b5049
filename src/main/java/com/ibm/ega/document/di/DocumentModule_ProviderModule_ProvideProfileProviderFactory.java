/*
 * Creates the ProfileProvider from the DocumentProvider Configuration via
 * ProviderModule.provideProfileProvider. The configuration Provider is stored at construction and
 * resolved on each get. The static provideProfileProvider lets a component call the module with an
 * already resolved configuration.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.document.DocumentProvider.Configuration;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideProfileProviderFactory implements Factory<ProfileProvider> {
  private final ProviderModule module;

  private final Provider<Configuration> configuration;

  public DocumentModule_ProviderModule_ProvideProfileProviderFactory(ProviderModule module,
      Provider<Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public ProfileProvider get() {
    // Every call resolves the configuration and calls the module again.
    return provideProfileProvider(module, configuration.get());
  }

  public static DocumentModule_ProviderModule_ProvideProfileProviderFactory create(
      ProviderModule module, Provider<Configuration> configuration) {
    return new DocumentModule_ProviderModule_ProvideProfileProviderFactory(module, configuration);
  }

  public static ProfileProvider provideProfileProvider(ProviderModule instance,
      Configuration configuration) {
    // A null profile provider from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileProvider(configuration));
  }
}
