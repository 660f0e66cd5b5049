/*
 * Provides a ModelConverter from EvidenceDTO to Evidence, which the module builds around a
 * ReferenceConverter. get() fetches the ReferenceConverter from its Provider and passes it, with
 * the module, to the static provideEvidenceConverter. That helper delegates to the module and
 * rejects null.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.models.dto.EvidenceDTO;
import com.ibm.ega.android.communication.models.items.Evidence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * See {@link ModelConverter}
 */
public final class CommunicationModule_ProviderModule_ProvideEvidenceConverterFactory implements Factory<ModelConverter<EvidenceDTO, Evidence>> {
    private final CommunicationModule.ProviderModule module;

    /**
     * Supplies the ReferenceConverter handed to the module. The field name is generic, but only
     * this type is accepted.
     */
    private final Provider<ReferenceConverter> converterProvider;

    public CommunicationModule_ProviderModule_ProvideEvidenceConverterFactory(
            CommunicationModule.ProviderModule module,
            Provider<ReferenceConverter> converterProvider) {
        this.module = module;
        this.converterProvider = converterProvider;
    }

    @Override
    public ModelConverter<EvidenceDTO, Evidence> get() {
        // The ReferenceConverter is resolved on every call, and this factory does not keep the
        // built converter.
        return provideEvidenceConverter(module, converterProvider.get());
    }

    public static CommunicationModule_ProviderModule_ProvideEvidenceConverterFactory create(
            CommunicationModule.ProviderModule module,
            Provider<ReferenceConverter> converterProvider) {
        return new CommunicationModule_ProviderModule_ProvideEvidenceConverterFactory(module, converterProvider);
    }

    public static ModelConverter<EvidenceDTO, Evidence> provideEvidenceConverter(
            CommunicationModule.ProviderModule instance, ReferenceConverter converter) {
        // Throws a NullPointerException here if the module returns null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideEvidenceConverter(converter));
    }
}
