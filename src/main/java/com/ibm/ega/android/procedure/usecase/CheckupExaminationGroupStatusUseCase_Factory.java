/*
 * Creates the checkup examination group status use case from two dependencies, the procedure
 * interactor and the group use case. get resolves both from their providers at call time and
 * passes them to the constructor in that order.
 */
package com.ibm.ega.android.procedure.usecase;

import com.ibm.ega.android.procedure.EgaProcedureInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupExaminationGroupStatusUseCase_Factory implements Factory<CheckupExaminationGroupStatusUseCase> {
  private final Provider<EgaProcedureInteractor> interactorProvider;

  /**
   * The status use case depends on the group use case, so building it also resolves whatever that
   * provider yields, possibly a fresh group use case.
   */
  private final Provider<CheckupExaminationGroupUseCase> checkupExaminationGroupUseCaseProvider;

  public CheckupExaminationGroupStatusUseCase_Factory(
      Provider<EgaProcedureInteractor> interactorProvider,
      Provider<CheckupExaminationGroupUseCase> checkupExaminationGroupUseCaseProvider) {
    this.interactorProvider = interactorProvider;
    this.checkupExaminationGroupUseCaseProvider = checkupExaminationGroupUseCaseProvider;
  }

  @Override
  public CheckupExaminationGroupStatusUseCase get() {
    // The interactor is resolved first and the group use case second. A new status use case is
    // created on every call.
    return newInstance(interactorProvider.get(), checkupExaminationGroupUseCaseProvider.get());
  }

  public static CheckupExaminationGroupStatusUseCase_Factory create(
      Provider<EgaProcedureInteractor> interactorProvider,
      Provider<CheckupExaminationGroupUseCase> checkupExaminationGroupUseCaseProvider) {
    return new CheckupExaminationGroupStatusUseCase_Factory(interactorProvider, checkupExaminationGroupUseCaseProvider);
  }

  /**
   * Argument order matches the constructor: the interactor first, then the group use case.
   */
  public static CheckupExaminationGroupStatusUseCase newInstance(
      EgaProcedureInteractor interactor,
      CheckupExaminationGroupUseCase checkupExaminationGroupUseCase) {
    return new CheckupExaminationGroupStatusUseCase(interactor, checkupExaminationGroupUseCase);
  }
}
