/*
 * Supplies EvidenceConverter objects to Dagger. Its one ReferenceConverter dependency is kept as a
 * Provider and resolved inside get().
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EvidenceConverter_Factory implements Factory<EvidenceConverter> {
    private final Provider<ReferenceConverter> referenceConverter;

    public EvidenceConverter_Factory(Provider<ReferenceConverter> referenceConverter) {
        this.referenceConverter = referenceConverter;
    }

    public static EvidenceConverter_Factory create(Provider<ReferenceConverter> referenceConverter) {
        return new EvidenceConverter_Factory(referenceConverter);
    }

    public static EvidenceConverter newInstance(ReferenceConverter referenceConverter) {
        return new EvidenceConverter(referenceConverter);
    }

    @Override
    public EvidenceConverter get() {
        // Each call asks the Provider for a ReferenceConverter and builds a new EvidenceConverter
        // around it.
        return newInstance(this.referenceConverter.get());
    }
}
