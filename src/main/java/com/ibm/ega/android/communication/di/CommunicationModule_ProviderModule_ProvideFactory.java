/*
 * Yields an EgaMaintenanceInteractor by calling the module method named provide with a
 * CommunicationProvider.Configuration. get() resolves the configuration from its Provider and
 * forwards to the static provide helper, which calls the module and throws a NullPointerException
 * on null. The factory method and its helper both carry the short name provide, so the bound type,
 * not the method name, identifies what is produced.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * See {@link EgaMaintenanceInteractor}
 */
public final class CommunicationModule_ProviderModule_ProvideFactory implements Factory<EgaMaintenanceInteractor> {
    private final CommunicationModule.ProviderModule module;

    private final Provider<CommunicationProvider.Configuration> configurationProvider;

    public CommunicationModule_ProviderModule_ProvideFactory(
            CommunicationModule.ProviderModule module,
            Provider<CommunicationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public EgaMaintenanceInteractor get() {
        // The configuration is fetched anew on every call, and no interactor is cached here.
        return provide(module, configurationProvider.get());
    }

    public static CommunicationModule_ProviderModule_ProvideFactory create(
            CommunicationModule.ProviderModule module,
            Provider<CommunicationProvider.Configuration> configurationProvider) {
        return new CommunicationModule_ProviderModule_ProvideFactory(module, configurationProvider);
    }

    public static EgaMaintenanceInteractor provide(CommunicationModule.ProviderModule instance,
            CommunicationProvider.Configuration configuration) {
        // checkNotNullFromProvides turns a null module result into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                instance.provide(configuration));
    }
}
