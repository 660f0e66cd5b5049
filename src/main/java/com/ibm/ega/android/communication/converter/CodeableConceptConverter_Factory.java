/*
 * Supplies CodeableConceptConverter objects to Dagger. The only dependency is a CodingConverter
 * Provider, which get() resolves and passes through newInstance to the constructor.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CodeableConceptConverter_Factory implements Factory<CodeableConceptConverter> {
    private final Provider<CodingConverter> codingConverter;

    public CodeableConceptConverter_Factory(Provider<CodingConverter> codingConverter) {
        this.codingConverter = codingConverter;
    }

    public static CodeableConceptConverter_Factory create(Provider<CodingConverter> codingConverter) {
        return new CodeableConceptConverter_Factory(codingConverter);
    }

    public static CodeableConceptConverter newInstance(CodingConverter codingConverter) {
        return new CodeableConceptConverter(codingConverter);
    }

    @Override
    public CodeableConceptConverter get() {
        // Each call asks the Provider for a CodingConverter and wraps it in a new
        // CodeableConceptConverter. Whether the CodingConverter is shared depends on its binding.
        return newInstance(this.codingConverter.get());
    }
}
