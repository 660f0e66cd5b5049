/*
 * Creates an EgaEncryptionInteractor from an EncryptionRepository and an EncryptionFacade via the
 * module's provideEncryptionInteractor. get() resolves the repository and then the facade from
 * their Providers and passes both to the static helper. The helper delegates to the module and
 * rejects null. Which bindings back the two Providers is decided by whoever calls create or the
 * constructor.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionRepository;
import com.ibm.ega.android.communication.encryption.EncryptionFacade;
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * See {@link EgaEncryptionInteractor}
 */
public final class CommunicationModule_ProviderModule_ProvideEncryptionInteractorFactory implements Factory<EgaEncryptionInteractor> {
    private final CommunicationModule.ProviderModule module;

    /**
     * Source of the repository, the first argument to the module method.
     */
    private final Provider<EncryptionRepository> repositoryProvider;

    private final Provider<EncryptionFacade> facadeProvider;

    public CommunicationModule_ProviderModule_ProvideEncryptionInteractorFactory(
            CommunicationModule.ProviderModule module,
            Provider<EncryptionRepository> repositoryProvider,
            Provider<EncryptionFacade> facadeProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.facadeProvider = facadeProvider;
    }

    @Override
    public EgaEncryptionInteractor get() {
        // Java evaluates arguments left to right, so the repository Provider is always queried
        // before the facade Provider. An exception from the first leaves the second unasked.
        return provideEncryptionInteractor(module, repositoryProvider.get(), facadeProvider.get());
    }

    public static CommunicationModule_ProviderModule_ProvideEncryptionInteractorFactory create(
            CommunicationModule.ProviderModule module,
            Provider<EncryptionRepository> repositoryProvider,
            Provider<EncryptionFacade> facadeProvider) {
        return new CommunicationModule_ProviderModule_ProvideEncryptionInteractorFactory(module, repositoryProvider, facadeProvider);
    }

    public static EgaEncryptionInteractor provideEncryptionInteractor(
            CommunicationModule.ProviderModule instance, EncryptionRepository repository,
            EncryptionFacade encryptionFacade) {
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideEncryptionInteractor(repository, encryptionFacade));
    }
}
