/*
 * Supplies an EgaLoadOrStoreTermsUseCase to Dagger by passing an EgaTermsInteractor, taken from
 * its provider, to provideLoadTermsUseCase on a UserProfileModule.ProviderModule. The static
 * helper wraps that module call in a not-null check.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase;
import com.ibm.ega.android.profile.EgaTermsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideLoadTermsUseCaseFactory implements Factory<EgaLoadOrStoreTermsUseCase> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Provider of the terms interactor the use case is built from; it is resolved afresh on every
   * get.
   */
  private final Provider<EgaTermsInteractor> termsInteractor;

  public UserProfileModule_ProviderModule_ProvideLoadTermsUseCaseFactory(UserProfileModule.ProviderModule module, Provider<EgaTermsInteractor> termsInteractor) {
    this.module = module;
    this.termsInteractor = termsInteractor;
  }

  @Override
  public EgaLoadOrStoreTermsUseCase get() {
    // The interactor is resolved first, so the use case is never built without one.
    return provideLoadTermsUseCase(module, termsInteractor.get());
  }

  public static UserProfileModule_ProviderModule_ProvideLoadTermsUseCaseFactory create(UserProfileModule.ProviderModule module, Provider<EgaTermsInteractor> termsInteractor) {
    return new UserProfileModule_ProviderModule_ProvideLoadTermsUseCaseFactory(module, termsInteractor);
  }

  public static EgaLoadOrStoreTermsUseCase provideLoadTermsUseCase(UserProfileModule.ProviderModule instance, EgaTermsInteractor termsInteractor) {
    // If the module returns null, this throws a NullPointerException instead of injecting an
    // absent use case.
    return Preconditions.checkNotNullFromProvides(instance.provideLoadTermsUseCase(termsInteractor));
  }
}
