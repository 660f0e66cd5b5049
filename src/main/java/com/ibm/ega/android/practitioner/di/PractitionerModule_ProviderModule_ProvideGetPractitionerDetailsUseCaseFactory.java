/*
 * Supplies an EgaGetPractitionerDetailsUseCase by fetching a PractitionerDetailRepository from its
 * provider and handing it to ProviderModule.provideGetPractitionerDetailsUseCase. The repository
 * is requested only when get() runs, and the module's result is null-checked before it is
 * returned.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailRepository;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideGetPractitionerDetailsUseCaseFactory implements Factory<EgaGetPractitionerDetailsUseCase> {
  private final ProviderModule providerModule;

  /**
   * Read only inside get(), so this class does not decide whether repeated calls share one
   * repository; that depends on how this provider is bound.
   */
  private final Provider<PractitionerDetailRepository> practitionerDetailRepository;

  public PractitionerModule_ProviderModule_ProvideGetPractitionerDetailsUseCaseFactory(
      ProviderModule providerModule,
      Provider<PractitionerDetailRepository> practitionerDetailRepository) {
    this.providerModule = providerModule;
    this.practitionerDetailRepository = practitionerDetailRepository;
  }

  /**
   * Each call resolves the repository and asks the module for a new result, because no use case is
   * cached here.
   */
  @Override
  public EgaGetPractitionerDetailsUseCase get() {
    return provideGetPractitionerDetailsUseCase(providerModule,
        practitionerDetailRepository.get());
  }

  public static PractitionerModule_ProviderModule_ProvideGetPractitionerDetailsUseCaseFactory create(ProviderModule providerModule,
      Provider<PractitionerDetailRepository> practitionerDetailRepository) {
    return new PractitionerModule_ProviderModule_ProvideGetPractitionerDetailsUseCaseFactory(
        providerModule, practitionerDetailRepository);
  }

  /** Proxies {@link ProviderModule#provideGetPractitionerDetailsUseCase(PractitionerDetailRepository)}. */
  public static EgaGetPractitionerDetailsUseCase provideGetPractitionerDetailsUseCase(
      ProviderModule instance, PractitionerDetailRepository practitionerDetailRepository) {
    // Lets code that already holds a module and a repository get the use case without a Provider,
    // and a null from the module is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetPractitionerDetailsUseCase(practitionerDetailRepository));
  }
}
