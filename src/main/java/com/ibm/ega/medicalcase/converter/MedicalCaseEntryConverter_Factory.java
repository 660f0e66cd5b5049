/*
 * Supplies MedicalCaseEntryConverter objects. Each get reads the metadata converter from the
 * single provider and passes it to newInstance, which calls the constructor. The component obtains
 * the factory through create.
 */
package com.ibm.ega.medicalcase.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

public final class MedicalCaseEntryConverter_Factory implements Factory<MedicalCaseEntryConverter> {
    private final javax.inject.Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

    public MedicalCaseEntryConverter_Factory(javax.inject.Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
        this.metaConverterProvider = metaConverterProvider;
    }

    public static MedicalCaseEntryConverter_Factory create(javax.inject.Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
        return new MedicalCaseEntryConverter_Factory(metaConverterProvider);
    }

    public static MedicalCaseEntryConverter newInstance(ModelConverter<MetaDTO, Meta> metaConverter) {
        return new MedicalCaseEntryConverter(metaConverter);
    }

    @Override
    public MedicalCaseEntryConverter get() {
        // Each call yields a new entry converter; only the metadata converter can be shared, and
        // only if its provider is memoized.
        return newInstance(metaConverterProvider.get());
    }
}
