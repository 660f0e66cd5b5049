/*
 * Supplies an EgaLoadInboxMessageListUseCase: each get() takes an EgaInboxInteractor from the
 * injected provider and lets InboxModule.ProviderModule.provideLoadInboxMessageListUseCase build
 * the use case around it. create and the constructor only store the module and the provider. The
 * static provideLoadInboxMessageListUseCase can also be called with an interactor already in hand,
 * bypassing the provider.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InboxModule_ProviderModule_ProvideLoadInboxMessageListUseCaseFactory implements Factory<EgaLoadInboxMessageListUseCase> {
  private final InboxModule.ProviderModule module;

  private final Provider<EgaInboxInteractor> interactorProvider;

  public InboxModule_ProviderModule_ProvideLoadInboxMessageListUseCaseFactory(
      InboxModule.ProviderModule module, Provider<EgaInboxInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public EgaLoadInboxMessageListUseCase get() {
    // The interactor is taken from the provider on every call. A memoizing provider therefore
    // yields the same interactor for every use case, while a plain one yields a new interactor
    // each time.
    return provideLoadInboxMessageListUseCase(module, interactorProvider.get());
  }

  public static InboxModule_ProviderModule_ProvideLoadInboxMessageListUseCaseFactory create(
      InboxModule.ProviderModule module, Provider<EgaInboxInteractor> interactorProvider) {
    return new InboxModule_ProviderModule_ProvideLoadInboxMessageListUseCaseFactory(module, interactorProvider);
  }

  public static EgaLoadInboxMessageListUseCase provideLoadInboxMessageListUseCase(
      InboxModule.ProviderModule instance, EgaInboxInteractor interactor) {
    // A module method returning null raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLoadInboxMessageListUseCase(interactor));
  }
}
