/*
 * Dagger factory that builds GetPractitionerDetailsUseCase from a PractitionerDetailRepository.
 * get() asks the stored provider for a repository on each call and passes it to newInstance, so
 * whether use cases share a repository depends on that provider's scoping, not on this class.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPractitionerDetailsUseCase_Factory implements Factory<GetPractitionerDetailsUseCase> {
  private final Provider<PractitionerDetailRepository> repositoryProvider;

  public GetPractitionerDetailsUseCase_Factory(Provider<PractitionerDetailRepository> repositoryProvider) {  
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetPractitionerDetailsUseCase get() {  
    return newInstance(repositoryProvider.get());
  }

  public static GetPractitionerDetailsUseCase_Factory create(Provider<PractitionerDetailRepository> repositoryProvider) {  
    return new GetPractitionerDetailsUseCase_Factory(repositoryProvider);
  }

  public static GetPractitionerDetailsUseCase newInstance(PractitionerDetailRepository repository) {
    return new GetPractitionerDetailsUseCase(repository);
  }
}
