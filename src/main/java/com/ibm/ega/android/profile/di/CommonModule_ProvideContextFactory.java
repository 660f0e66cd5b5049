/*
 * Supplies an Android Context obtained from a ProfileProvider.Configuration through
 * CommonModule.provideContext. get() resolves the configuration each time and delegates to the
 * static helper.
 */
package com.ibm.ega.android.profile.di;

import android.content.Context;

import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideContextFactory implements Factory<Context> {
  private final CommonModule module;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  public CommonModule_ProvideContextFactory(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, configurationProvider.get());
  }

  public static CommonModule_ProvideContextFactory create(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    return new CommonModule_ProvideContextFactory(module, configurationProvider);
  }

  public static Context provideContext(CommonModule instance, ProfileProvider.Configuration configuration) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns no Context, so
    // dependents never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(configuration));
  }
}
