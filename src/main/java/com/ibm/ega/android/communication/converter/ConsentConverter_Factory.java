/*
 * Supplies ConsentConverter objects to Dagger from a ConsentLogEntryConverter and a
 * CodeableConceptPlainConverter, both held as Providers. get() resolves the two Providers and
 * passes them to newInstance, which calls the converter's constructor.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentConverter_Factory implements Factory<ConsentConverter> {
    private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverter;
    private final Provider<ConsentLogEntryConverter> consentLogEntryConverter;

    /**
     * The log-entry converter comes first in the constructor, create, newInstance and get(), even
     * though it is declared second among the fields.
     */
    public ConsentConverter_Factory(Provider<ConsentLogEntryConverter> consentLogEntryConverter, Provider<CodeableConceptPlainConverter> codeableConceptPlainConverter) {
        this.consentLogEntryConverter = consentLogEntryConverter;
        this.codeableConceptPlainConverter = codeableConceptPlainConverter;
    }

    public static ConsentConverter_Factory create(Provider<ConsentLogEntryConverter> consentLogEntryConverter, Provider<CodeableConceptPlainConverter> codeableConceptPlainConverter) {
        return new ConsentConverter_Factory(consentLogEntryConverter, codeableConceptPlainConverter);
    }

    public static ConsentConverter newInstance(ConsentLogEntryConverter consentLogEntryConverter, CodeableConceptPlainConverter codeableConceptPlainConverter) {
        return new ConsentConverter(consentLogEntryConverter, codeableConceptPlainConverter);
    }

    @Override
    public ConsentConverter get() {
        // Resolves the log-entry converter before the codeable-concept converter, then builds a
        // separate ConsentConverter for each call.
        return newInstance(this.consentLogEntryConverter.get(), this.codeableConceptPlainConverter.get());
    }
}
