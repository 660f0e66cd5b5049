/*
 * Supplies ComponentConverter objects to Dagger. The one CodeableConceptConverter dependency is
 * kept as a Provider and resolved inside get() before the converter is constructed.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentConverter_Factory implements Factory<ComponentConverter> {
    private final Provider<CodeableConceptConverter> codeableConceptConverter;

    public ComponentConverter_Factory(Provider<CodeableConceptConverter> codeableConceptConverter) {
        this.codeableConceptConverter = codeableConceptConverter;
    }

    public static ComponentConverter_Factory create(Provider<CodeableConceptConverter> codeableConceptConverter) {
        return new ComponentConverter_Factory(codeableConceptConverter);
    }

    public static ComponentConverter newInstance(CodeableConceptConverter codeableConceptConverter) {
        return new ComponentConverter(codeableConceptConverter);
    }

    @Override
    public ComponentConverter get() {
        // The Provider is queried on each call, and a new ComponentConverter wraps whatever it
        // returns.
        return newInstance(this.codeableConceptConverter.get());
    }
}
