/*
 * Creates the use case that lists checkup examinations per activity definition from a procedure
 * interactor resolved through its provider at call time.
 */
package com.ibm.ega.android.procedure.usecase;

import com.ibm.ega.android.procedure.EgaProcedureInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupExaminationsByActivityDefinitionUseCase_Factory implements Factory<CheckupExaminationsByActivityDefinitionUseCase> {
  private final Provider<EgaProcedureInteractor> interactorProvider;

  public CheckupExaminationsByActivityDefinitionUseCase_Factory(
      Provider<EgaProcedureInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CheckupExaminationsByActivityDefinitionUseCase get() {
    // Each call resolves the interactor and builds a new use case around it.
    return newInstance(interactorProvider.get());
  }

  public static CheckupExaminationsByActivityDefinitionUseCase_Factory create(
      Provider<EgaProcedureInteractor> interactorProvider) {
    return new CheckupExaminationsByActivityDefinitionUseCase_Factory(interactorProvider);
  }

  /**
   * Direct construction path for callers that already hold an interactor.
   */
  public static CheckupExaminationsByActivityDefinitionUseCase newInstance(
      EgaProcedureInteractor interactor) {
    return new CheckupExaminationsByActivityDefinitionUseCase(interactor);
  }
}
