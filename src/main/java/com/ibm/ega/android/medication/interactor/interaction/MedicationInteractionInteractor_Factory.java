/*
 * Creates a MedicationInteractionInteractor from an InteractionRepository. get() asks its Provider
 * for the repository and passes it to newInstance, which calls the constructor. A new interactor
 * comes back on each call.
 */
package com.ibm.ega.android.medication.interactor.interaction;

import com.ibm.ega.android.medication.data.repositories.interaction.InteractionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationInteractionInteractor_Factory implements Factory<MedicationInteractionInteractor> {
  private final Provider<InteractionRepository> repositoryProvider;

  public MedicationInteractionInteractor_Factory(
      Provider<InteractionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MedicationInteractionInteractor get() {
    // The repository is fetched anew on every call; sharing depends on the Provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static MedicationInteractionInteractor_Factory create(
      Provider<InteractionRepository> repositoryProvider) {
    return new MedicationInteractionInteractor_Factory(repositoryProvider);
  }

  /** Proxies {@link MedicationInteractionInteractor#MedicationInteractionInteractor}. */
  public static MedicationInteractionInteractor newInstance(InteractionRepository repository) {
    return new MedicationInteractionInteractor(repository);
  }
}
