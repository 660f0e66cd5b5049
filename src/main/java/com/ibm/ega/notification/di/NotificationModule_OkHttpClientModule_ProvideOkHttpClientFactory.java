/*
 * Supplies an OkHttpClient by asking OkHttpClientModule to build one from the
 * CommunicationProvider that get() obtains from its provider at call time. create() pairs the
 * module with that provider, and provideOkHttpClient() is the static path that makes the module
 * call and checks the result.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NotificationModule_OkHttpClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final NotificationModule.OkHttpClientModule module;
    private final Provider<CommunicationProvider> communicationProviderProvider;

    public NotificationModule_OkHttpClientModule_ProvideOkHttpClientFactory(NotificationModule.OkHttpClientModule module, Provider<CommunicationProvider> communicationProviderProvider) {
        this.module = module;
        this.communicationProviderProvider = communicationProviderProvider;
    }

    @Override
    public OkHttpClient get() {
        // The CommunicationProvider is resolved on each call, so a memoized provider yields the
        // same one every time.
        return provideOkHttpClient(this.module, this.communicationProviderProvider.get());
    }

    public static NotificationModule_OkHttpClientModule_ProvideOkHttpClientFactory create(NotificationModule.OkHttpClientModule module, Provider<CommunicationProvider> communicationProviderProvider) {
        return new NotificationModule_OkHttpClientModule_ProvideOkHttpClientFactory(module, communicationProviderProvider);
    }

    public static OkHttpClient provideOkHttpClient(NotificationModule.OkHttpClientModule instance, CommunicationProvider communicationProvider) {
        // A null client from the module becomes a NullPointerException here instead of reaching
        // the consumer.
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(communicationProvider));
    }
}
