/*
 * Derives the checkup examination group status use case from a ProcedureProvider. get() fetches
 * the provider, then provideCheckupExaminationGroupStatusUseCase() asks ProviderModule to build
 * the use case and rejects a null result. The component feeds it the same memoized procedure
 * provider used by the procedure consent interactor. The resulting use case then goes to the
 * checkup notification use case.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideCheckupExaminationGroupStatusUseCaseFactory implements Factory<EgaCheckupExaminationGroupStatusUseCase> {
    private final NotificationModule.ProviderModule module;
    private final Provider<ProcedureProvider> procedureProviderProvider;

    public NotificationModule_ProviderModule_ProvideCheckupExaminationGroupStatusUseCaseFactory(NotificationModule.ProviderModule module, Provider<ProcedureProvider> procedureProviderProvider) {
        this.module = module;
        this.procedureProviderProvider = procedureProviderProvider;
    }

    @Override
    public EgaCheckupExaminationGroupStatusUseCase get() {
        // The ProcedureProvider is resolved before the module is called, so a failure while
        // resolving it surfaces before any use case is built.
        return provideCheckupExaminationGroupStatusUseCase(this.module, this.procedureProviderProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideCheckupExaminationGroupStatusUseCaseFactory create(NotificationModule.ProviderModule module, Provider<ProcedureProvider> procedureProviderProvider) {
        return new NotificationModule_ProviderModule_ProvideCheckupExaminationGroupStatusUseCaseFactory(module, procedureProviderProvider);
    }

    public static EgaCheckupExaminationGroupStatusUseCase provideCheckupExaminationGroupStatusUseCase(NotificationModule.ProviderModule instance, ProcedureProvider procedureProvider) {
        // A null use case from the module becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideCheckupExaminationGroupStatusUseCase(procedureProvider));
    }
}
