/*
 * Supplies CodeableConceptPlainConverter objects to Dagger. It is built from a single
 * CodingPlainConverter Provider, which is stored by the constructor and resolved only inside
 * get().
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CodeableConceptPlainConverter_Factory implements Factory<CodeableConceptPlainConverter> {
    private final Provider<CodingPlainConverter> codingPlainConverter;

    public CodeableConceptPlainConverter_Factory(Provider<CodingPlainConverter> codingPlainConverter) {
        this.codingPlainConverter = codingPlainConverter;
    }

    public static CodeableConceptPlainConverter_Factory create(Provider<CodingPlainConverter> codingPlainConverter) {
        return new CodeableConceptPlainConverter_Factory(codingPlainConverter);
    }

    public static CodeableConceptPlainConverter newInstance(CodingPlainConverter codingPlainConverter) {
        return new CodeableConceptPlainConverter(codingPlainConverter);
    }

    @Override
    public CodeableConceptPlainConverter get() {
        // Every call resolves the Provider and constructs a new converter, so callers that need
        // one shared instance must rely on scoping applied around this factory.
        return newInstance(this.codingPlainConverter.get());
    }
}
