/*
 * Hands out the module's EncryptionFacade, with the module as the only dependency. get() and the
 * static provideEncryptionFacade follow the same path, so code outside the graph can call the
 * static form directly with a module instance.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.encryption.EncryptionFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * See {@link EncryptionFacade}
 */
public final class CommunicationModule_ProviderModule_ProvideEncryptionFacadeFactory implements Factory<EncryptionFacade> {
    private final CommunicationModule.ProviderModule module;

    public CommunicationModule_ProviderModule_ProvideEncryptionFacadeFactory(
            CommunicationModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public EncryptionFacade get() {
        return provideEncryptionFacade(module);
    }

    public static CommunicationModule_ProviderModule_ProvideEncryptionFacadeFactory create(
            CommunicationModule.ProviderModule module) {
        return new CommunicationModule_ProviderModule_ProvideEncryptionFacadeFactory(module);
    }

    public static EncryptionFacade provideEncryptionFacade(
            CommunicationModule.ProviderModule instance) {
        // A null facade from the module surfaces here as a NullPointerException, before any
        // consumer receives it.
        return Preconditions.checkNotNullFromProvides(
                instance.provideEncryptionFacade());
    }
}
