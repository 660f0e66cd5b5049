/*
 * Supplies AppointmentTypeInteractor instances to Dagger's graph. On each get call it resolves the
 * type repository from its provider and passes it to newInstance.
 */
package com.ibm.ega.appointment.interactor;

import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentTypeInteractor_Factory implements Factory<AppointmentTypeInteractor> {
  private final Provider<AppointmentTypeRepository> repositoryProvider;

  public AppointmentTypeInteractor_Factory(Provider<AppointmentTypeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppointmentTypeInteractor get() {
    // The repository is fetched from the provider per call, and newInstance constructs a fresh
    // interactor each time.
    return newInstance(repositoryProvider.get());
  }

  public static AppointmentTypeInteractor_Factory create(
      Provider<AppointmentTypeRepository> repositoryProvider) {
    return new AppointmentTypeInteractor_Factory(repositoryProvider);
  }

  public static AppointmentTypeInteractor newInstance(AppointmentTypeRepository repository) {
    return new AppointmentTypeInteractor(repository);
  }
}
