/*
 * Adapts ProviderModule.provideCommunicationProvider to Dagger's Factory interface. get reads the
 * configuration from its provider and passes it, with the module, to the static helper, which
 * calls the module method and rejects a null result. The component wraps this factory in
 * DoubleCheck, so the module method runs once per component.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalCaseModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
    private final MedicalCaseModule.ProviderModule module;

    private final javax.inject.Provider<MedicalCaseProvider.Configuration> configurationProvider;

    public MedicalCaseModule_ProviderModule_ProvideCommunicationProviderFactory(MedicalCaseModule.ProviderModule module, javax.inject.Provider<MedicalCaseProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    public static MedicalCaseModule_ProviderModule_ProvideCommunicationProviderFactory create(MedicalCaseModule.ProviderModule module, javax.inject.Provider<MedicalCaseProvider.Configuration> configurationProvider) {
        return new MedicalCaseModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
    }

    public static CommunicationProvider provideCommunicationProvider(MedicalCaseModule.ProviderModule instance, MedicalCaseProvider.Configuration configuration) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so a null never reaches the metadata converter or the data source.
        return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
    }

    @Override
    public CommunicationProvider get() {
        return provideCommunicationProvider(module, configurationProvider.get());
    }
}
