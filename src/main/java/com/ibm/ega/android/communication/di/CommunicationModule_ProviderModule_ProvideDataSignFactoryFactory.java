/*
 * Exposes the module's DataSignFactory to Dagger, needing only the module instance and no other
 * providers. get() delegates to the static provideDataSignFactory, which calls the module and
 * throws a NullPointerException if it returns null.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.encryption.engine.DataSignFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideDataSignFactoryFactory implements Factory<DataSignFactory> {
    private final CommunicationModule.ProviderModule module;

    public CommunicationModule_ProviderModule_ProvideDataSignFactoryFactory(
            CommunicationModule.ProviderModule module) {
        this.module = module;
    }

    @Override
    public DataSignFactory get() {
        // Each call goes back to the module; this factory keeps no instance.
        return provideDataSignFactory(module);
    }

    public static CommunicationModule_ProviderModule_ProvideDataSignFactoryFactory create(
            CommunicationModule.ProviderModule module) {
        return new CommunicationModule_ProviderModule_ProvideDataSignFactoryFactory(module);
    }

    public static DataSignFactory provideDataSignFactory(
            CommunicationModule.ProviderModule instance) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideDataSignFactory());
    }
}
