/*
 * Creates ProcedureInteractor instances by resolving a procedure repository from its provider and
 * passing it to the constructor.
 */
package com.ibm.ega.android.procedure.interactor;

import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcedureInteractor_Factory implements Factory<ProcedureInteractor> {
  private final Provider<ProcedureRepository> procedureRepositoryProvider;

  public ProcedureInteractor_Factory(Provider<ProcedureRepository> procedureRepositoryProvider) {
    this.procedureRepositoryProvider = procedureRepositoryProvider;
  }

  @Override
  public ProcedureInteractor get() {
    // Builds a new interactor on every call, so sharing one instance depends on how the factory
    // itself is used.
    return newInstance(procedureRepositoryProvider.get());
  }

  public static ProcedureInteractor_Factory create(
      Provider<ProcedureRepository> procedureRepositoryProvider) {
    return new ProcedureInteractor_Factory(procedureRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold a procedure repository.
   */
  public static ProcedureInteractor newInstance(ProcedureRepository procedureRepository) {
    return new ProcedureInteractor(procedureRepository);
  }
}
