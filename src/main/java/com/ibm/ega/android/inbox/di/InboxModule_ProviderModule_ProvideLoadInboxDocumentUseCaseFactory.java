/*
 * Builds an EgaLoadInboxDocumentUseCase: get() fetches an EgaInboxInteractor from the injected
 * provider and passes it to InboxModule.ProviderModule.provideLoadInboxDocumentUseCase. The
 * constructor and the static create method only capture the module and the provider. No interactor
 * is requested until get() runs, and each get() asks the module for a fresh use case.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InboxModule_ProviderModule_ProvideLoadInboxDocumentUseCaseFactory implements Factory<EgaLoadInboxDocumentUseCase> {
  private final InboxModule.ProviderModule module;

  private final Provider<EgaInboxInteractor> interactorProvider;

  public InboxModule_ProviderModule_ProvideLoadInboxDocumentUseCaseFactory(
      InboxModule.ProviderModule module, Provider<EgaInboxInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public EgaLoadInboxDocumentUseCase get() {
    return provideLoadInboxDocumentUseCase(module, interactorProvider.get());
  }

  public static InboxModule_ProviderModule_ProvideLoadInboxDocumentUseCaseFactory create(
      InboxModule.ProviderModule module, Provider<EgaInboxInteractor> interactorProvider) {
    return new InboxModule_ProviderModule_ProvideLoadInboxDocumentUseCaseFactory(module, interactorProvider);
  }

  public static EgaLoadInboxDocumentUseCase provideLoadInboxDocumentUseCase(
      InboxModule.ProviderModule instance, EgaInboxInteractor interactor) {
    // Turns a null return from the module method into a NullPointerException rather than passing
    // it on.
    return Preconditions.checkNotNullFromProvides(instance.provideLoadInboxDocumentUseCase(interactor));
  }
}
