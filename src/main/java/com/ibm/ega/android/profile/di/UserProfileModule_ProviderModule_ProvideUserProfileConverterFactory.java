/*
 * Builds a UserProfileConverter from a CoreDataConverter and an ExtendedCoreDataConverter through
 * the ProviderModule. get resolves the core converter first, then the extended one. It passes both
 * to the static provideUserProfileConverter, which null-checks the module's result.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.model.converter.CoreDataConverter;
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter;
import com.ibm.ega.android.profile.model.converter.UserProfileConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideUserProfileConverterFactory implements Factory<UserProfileConverter> {
  private final UserProfileModule.ProviderModule module;

  private final Provider<CoreDataConverter> coreDataConverterProvider;

  /**
   * ExtendedCoreDataConverter is also a direct input of the user profile network data source
   * factory. That data source can therefore receive an extended converter both inside a
   * UserProfileConverter and on its own. How the binding is scoped decides whether the two are the
   * same object.
   */
  private final Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider;

  public UserProfileModule_ProviderModule_ProvideUserProfileConverterFactory(
      UserProfileModule.ProviderModule module,
      Provider<CoreDataConverter> coreDataConverterProvider,
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider) {
    this.module = module;
    this.coreDataConverterProvider = coreDataConverterProvider;
    this.extendedCoreDataConverterProvider = extendedCoreDataConverterProvider;
  }

  @Override
  public UserProfileConverter get() {
    return provideUserProfileConverter(module, coreDataConverterProvider.get(), extendedCoreDataConverterProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideUserProfileConverterFactory create(
      UserProfileModule.ProviderModule module,
      Provider<CoreDataConverter> coreDataConverterProvider,
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider) {
    return new UserProfileModule_ProviderModule_ProvideUserProfileConverterFactory(module, coreDataConverterProvider, extendedCoreDataConverterProvider);
  }

  public static UserProfileConverter provideUserProfileConverter(
      UserProfileModule.ProviderModule module, CoreDataConverter coreDataConverter,
      ExtendedCoreDataConverter extendedCoreDataConverter) {
    // Fails with a NullPointerException on a null converter.
    return Preconditions.checkNotNullFromProvides(module.provideUserProfileConverter(coreDataConverter, extendedCoreDataConverter));
  }
}
