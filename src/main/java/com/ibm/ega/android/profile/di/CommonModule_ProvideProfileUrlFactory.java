/*
 * Provides a String binding built by CommonModule.provideProfileUrl from a
 * ProfileProvider.Configuration. get() fetches the configuration on each call and passes it, with
 * the stored module, to the static helper.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideProfileUrlFactory implements Factory<String> {
  private final CommonModule module;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  public CommonModule_ProvideProfileUrlFactory(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // Because the configuration is resolved per call, the String follows any change in what the
    // configuration provider returns.
    return provideProfileUrl(module, configurationProvider.get());
  }

  public static CommonModule_ProvideProfileUrlFactory create(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    return new CommonModule_ProvideProfileUrlFactory(module, configurationProvider);
  }

  public static String provideProfileUrl(CommonModule instance, ProfileProvider.Configuration configuration) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so this
    // binding always yields a non-null String.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileUrl(configuration));
  }
}
