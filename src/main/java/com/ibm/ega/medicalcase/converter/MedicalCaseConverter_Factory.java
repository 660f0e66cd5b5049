/*
 * Builds MedicalCaseConverter objects from two providers: one for the entry converter and one for
 * the metadata converter. The component gets the factory through create. Each get call pulls a
 * value from both providers and passes them to newInstance, which calls the constructor. Nothing
 * is cached here, so any reuse comes from the providers it wraps.
 */
package com.ibm.ega.medicalcase.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

public final class MedicalCaseConverter_Factory implements Factory<MedicalCaseConverter> {
    private final javax.inject.Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider;

    private final javax.inject.Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

    public MedicalCaseConverter_Factory(javax.inject.Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider, javax.inject.Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
        this.medicalCaseEntryConverterProvider = medicalCaseEntryConverterProvider;
        this.metaConverterProvider = metaConverterProvider;
    }

    public static MedicalCaseConverter_Factory create(javax.inject.Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider, javax.inject.Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
        return new MedicalCaseConverter_Factory(medicalCaseEntryConverterProvider, metaConverterProvider);
    }

    /**
     * Static, so code that already holds both dependencies can build a converter without going
     * through providers.
     */
    public static MedicalCaseConverter newInstance(MedicalCaseEntryConverter medicalCaseEntryConverter, ModelConverter<MetaDTO, Meta> metaConverter) {
        return new MedicalCaseConverter(medicalCaseEntryConverter, metaConverter);
    }

    @Override
    public MedicalCaseConverter get() {
        // Both providers are queried on every call, so whether the converters are shared depends
        // on how those providers were built, for example with a DoubleCheck wrapper in the
        // component.
        return newInstance(medicalCaseEntryConverterProvider.get(), metaConverterProvider.get());
    }
}
