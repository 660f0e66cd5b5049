/*
 * Supplies an EgaTermsInteractor by asking the ProviderModule to build one from a TermsRepository.
 * The constructor and create only store the module and the repository provider. Each get pulls a
 * repository from that provider and passes it, with the module, to the static
 * provideTermsInteractor. Code that already holds a repository can call that static method
 * directly.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.EgaTermsInteractor;
import com.ibm.ega.android.profile.data.repositories.terms.TermsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideTermsInteractorFactory implements Factory<EgaTermsInteractor> {
  private final UserProfileModule.ProviderModule module;

  private final Provider<TermsRepository> termsRepositoryProvider;

  public UserProfileModule_ProviderModule_ProvideTermsInteractorFactory(
      UserProfileModule.ProviderModule module,
      Provider<TermsRepository> termsRepositoryProvider) {
    this.module = module;
    this.termsRepositoryProvider = termsRepositoryProvider;
  }

  @Override
  public EgaTermsInteractor get() {
    return provideTermsInteractor(module, termsRepositoryProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideTermsInteractorFactory create(
      UserProfileModule.ProviderModule module,
      Provider<TermsRepository> termsRepositoryProvider) {
    return new UserProfileModule_ProviderModule_ProvideTermsInteractorFactory(module, termsRepositoryProvider);
  }

  public static EgaTermsInteractor provideTermsInteractor(UserProfileModule.ProviderModule module,
      TermsRepository termsRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null interactor fails here, at creation, instead of at a later use site.
    return Preconditions.checkNotNullFromProvides(module.provideTermsInteractor(termsRepository));
  }
}
