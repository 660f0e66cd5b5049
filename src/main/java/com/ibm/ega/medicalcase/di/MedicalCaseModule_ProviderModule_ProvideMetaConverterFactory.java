/*
 * Provides the converter from MetaDTO to Meta by passing the CommunicationProvider from its
 * provider to ProviderModule.provideMetaConverter. A null result is rejected by
 * checkNotNullFromProvides. The component memoizes this factory, so the entry converter and the
 * case converter share one metadata converter per component through this binding.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalCaseModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
    private final MedicalCaseModule.ProviderModule module;

    private final javax.inject.Provider<CommunicationProvider> communicationProvider;

    public MedicalCaseModule_ProviderModule_ProvideMetaConverterFactory(MedicalCaseModule.ProviderModule module, javax.inject.Provider<CommunicationProvider> communicationProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
    }

    public static MedicalCaseModule_ProviderModule_ProvideMetaConverterFactory create(MedicalCaseModule.ProviderModule module, javax.inject.Provider<CommunicationProvider> communicationProvider) {
        return new MedicalCaseModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
    }

    public static ModelConverter<MetaDTO, Meta> provideMetaConverter(MedicalCaseModule.ProviderModule instance, CommunicationProvider communicationProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideMetaConverter(communicationProvider));
    }

    @Override
    public ModelConverter<MetaDTO, Meta> get() {
        // Reading the communication provider here rather than in the constructor defers building
        // it until a converter is first needed.
        return provideMetaConverter(module, communicationProvider.get());
    }
}
