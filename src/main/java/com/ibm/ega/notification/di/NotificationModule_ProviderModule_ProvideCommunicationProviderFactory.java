/*
 * Builds the CommunicationProvider from the configuration through ProviderModule, reading the
 * configuration provider on each get(). The component memoizes the result and shares it with the
 * data source transformer, Gson and the network data source. As a result this module call runs at
 * most once per component.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.notification.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
    private final NotificationModule.ProviderModule module;
    private final Provider<NotificationProvider.Configuration> configurationProvider;

    public NotificationModule_ProviderModule_ProvideCommunicationProviderFactory(NotificationModule.ProviderModule module, Provider<NotificationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public CommunicationProvider get() {
        return provideCommunicationProvider(this.module, this.configurationProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideCommunicationProviderFactory create(NotificationModule.ProviderModule module, Provider<NotificationProvider.Configuration> configurationProvider) {
        return new NotificationModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
    }

    public static CommunicationProvider provideCommunicationProvider(NotificationModule.ProviderModule instance, NotificationProvider.Configuration configuration) {
        // Rejects a null CommunicationProvider with a NullPointerException; otherwise its three
        // consumers would receive null.
        return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
    }
}
