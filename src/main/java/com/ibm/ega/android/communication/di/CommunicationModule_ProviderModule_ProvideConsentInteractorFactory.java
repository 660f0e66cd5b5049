/*
 * Provides an EgaConsentInteractor that the module builds from a ConsentRepository. get() resolves
 * the repository through its Provider, then calls the static provideConsentInteractor, which
 * forwards to the module and turns a null result into a NullPointerException. The static create
 * method takes the same arguments as the constructor and just wraps it.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.data.repositories.consent.ConsentRepository;
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * See {@link EgaConsentInteractor}
 */
public final class CommunicationModule_ProviderModule_ProvideConsentInteractorFactory implements Factory<EgaConsentInteractor> {
    private final CommunicationModule.ProviderModule module;

    private final Provider<ConsentRepository> repositoryProvider;

    public CommunicationModule_ProviderModule_ProvideConsentInteractorFactory(
            CommunicationModule.ProviderModule module,
            Provider<ConsentRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public EgaConsentInteractor get() {
        // The repository is fetched from its Provider on every call. Whether that yields a shared
        // instance depends on how that Provider was bound.
        return provideConsentInteractor(module, repositoryProvider.get());
    }

    public static CommunicationModule_ProviderModule_ProvideConsentInteractorFactory create(
            CommunicationModule.ProviderModule module,
            Provider<ConsentRepository> repositoryProvider) {
        return new CommunicationModule_ProviderModule_ProvideConsentInteractorFactory(module, repositoryProvider);
    }

    public static EgaConsentInteractor provideConsentInteractor(
            CommunicationModule.ProviderModule instance, ConsentRepository repository) {
        // Fails with NullPointerException if the module returns no interactor.
        return Preconditions.checkNotNullFromProvides(
                instance.provideConsentInteractor(repository));
    }
}
