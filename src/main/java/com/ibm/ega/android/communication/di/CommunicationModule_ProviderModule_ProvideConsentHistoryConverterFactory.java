/*
 * Supplies the ConsentConverter binding by combining a ConsentLogEntryConverter and a
 * CodeableConceptPlainConverter through the module's provideConsentHistoryConverter. Each get()
 * fetches both converters from their Providers and passes them to the static helper. The helper
 * delegates to the module and checks the result for null. The bound type is ConsentConverter, so
 * callers asking for that type receive what this factory builds, whatever the factory's name
 * suggests.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * See {@link ConsentConverter}
 */
public final class CommunicationModule_ProviderModule_ProvideConsentHistoryConverterFactory implements Factory<ConsentConverter> {
    private final CommunicationModule.ProviderModule module;

    private final Provider<ConsentLogEntryConverter> logEntryConverterProvider;

    /**
     * Despite the field name, this provider yields the CodeableConceptPlainConverter passed as the
     * second argument of the module method.
     */
    private final Provider<CodeableConceptPlainConverter> metaConverterProvider;

    public CommunicationModule_ProviderModule_ProvideConsentHistoryConverterFactory(
            CommunicationModule.ProviderModule module,
            Provider<ConsentLogEntryConverter> logEntryConverterProvider,
            Provider<CodeableConceptPlainConverter> metaConverterProvider) {
        this.module = module;
        this.logEntryConverterProvider = logEntryConverterProvider;
        this.metaConverterProvider = metaConverterProvider;
    }

    @Override
    public ConsentConverter get() {
        // The log-entry converter is resolved before the codeable-concept converter, matching the
        // module method's parameter order.
        return provideConsentHistoryConverter(module, logEntryConverterProvider.get(), metaConverterProvider.get());
    }

    public static CommunicationModule_ProviderModule_ProvideConsentHistoryConverterFactory create(
            CommunicationModule.ProviderModule module,
            Provider<ConsentLogEntryConverter> logEntryConverterProvider,
            Provider<CodeableConceptPlainConverter> metaConverterProvider) {
        return new CommunicationModule_ProviderModule_ProvideConsentHistoryConverterFactory(module, logEntryConverterProvider, metaConverterProvider);
    }

    public static ConsentConverter provideConsentHistoryConverter(
            CommunicationModule.ProviderModule instance, ConsentLogEntryConverter logEntryConverter,
            CodeableConceptPlainConverter codeableConceptPlainConverter) {
        // A null from the module becomes a NullPointerException rather than a null converter.
        return Preconditions.checkNotNullFromProvides(
                instance.provideConsentHistoryConverter(logEntryConverter, codeableConceptPlainConverter));
    }
}
