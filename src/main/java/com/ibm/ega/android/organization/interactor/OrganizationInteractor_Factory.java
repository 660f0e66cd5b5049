/*
 * Builds OrganizationInteractor instances for Dagger. Each get() pulls a fresh
 * OrganisationRepository from the stored provider and passes it to newInstance. create only wraps
 * a provider, and newInstance lets callers construct an interactor directly when they already hold
 * a repository.
 */
package com.ibm.ega.android.organization.interactor;

import com.ibm.ega.android.organization.data.repositories.OrganisationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrganizationInteractor_Factory implements Factory<OrganizationInteractor> {
  private final Provider<OrganisationRepository> repositoryProvider;

  public OrganizationInteractor_Factory(Provider<OrganisationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OrganizationInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static OrganizationInteractor_Factory create(
      Provider<OrganisationRepository> repositoryProvider) {
    return new OrganizationInteractor_Factory(repositoryProvider);
  }

  public static OrganizationInteractor newInstance(OrganisationRepository repository) {
    return new OrganizationInteractor(repository);
  }
}
