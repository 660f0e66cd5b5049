/*
 * Turns ProviderModule.provideMedicalCaseBodyParser into a Factory of BodyParser for
 * MedicalCaseDTO. On each get it takes the CommunicationProvider from a provider and calls the
 * module through a static helper that rejects null. Nothing is cached, so each get asks the module
 * for a parser again.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.medicalcase.models.dto.MedicalCaseDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalCaseModule_ProviderModule_ProvideMedicalCaseBodyParserFactory implements Factory<BodyParser<MedicalCaseDTO>> {
    private final MedicalCaseModule.ProviderModule module;

    private final javax.inject.Provider<CommunicationProvider> communicationProvider;

    public MedicalCaseModule_ProviderModule_ProvideMedicalCaseBodyParserFactory(MedicalCaseModule.ProviderModule module, javax.inject.Provider<CommunicationProvider> communicationProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
    }

    public static MedicalCaseModule_ProviderModule_ProvideMedicalCaseBodyParserFactory create(MedicalCaseModule.ProviderModule module, javax.inject.Provider<CommunicationProvider> communicationProvider) {
        return new MedicalCaseModule_ProviderModule_ProvideMedicalCaseBodyParserFactory(module, communicationProvider);
    }

    public static BodyParser<MedicalCaseDTO> provideMedicalCaseBodyParser(MedicalCaseModule.ProviderModule instance, CommunicationProvider communicationProvider) {
        // checkNotNullFromProvides turns a null parser from the module into an immediate
        // NullPointerException instead of a later failure during parsing.
        return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseBodyParser(communicationProvider));
    }

    @Override
    public BodyParser<MedicalCaseDTO> get() {
        // The communication provider is read on each call, so the parser is built against whatever
        // instance that provider currently supplies, shared or not.
        return provideMedicalCaseBodyParser(module, communicationProvider.get());
    }
}
