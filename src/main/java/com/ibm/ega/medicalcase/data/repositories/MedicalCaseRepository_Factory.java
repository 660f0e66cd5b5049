/*
 * Creates MedicalCaseRepository objects from four providers: the network data source, the entry
 * converter, the model transformer, and a cache that holds MedicalCase values under
 * String-compatible keys. create stores the providers, get reads each one in constructor order,
 * and newInstance calls the constructor. Nothing is memoized here, so every get builds a new
 * repository.
 */
package com.ibm.ega.medicalcase.data.repositories;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter;
import com.ibm.ega.medicalcase.models.item.MedicalCase;

import dagger.internal.Factory;

public final class MedicalCaseRepository_Factory implements Factory<MedicalCaseRepository> {
    private final javax.inject.Provider<MedicalCaseNetworkDataSource> networkDataSourceProvider;

    private final javax.inject.Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider;

    private final javax.inject.Provider<MedicalCaseModelTransformer> modelTransformerProvider;

    /**
     * The wildcard lets any Cache whose key type is String or a supertype of it, such as Object,
     * be injected.
     */
    private final javax.inject.Provider<Cache<? super String, MedicalCase>> cacheProvider;

    public MedicalCaseRepository_Factory(javax.inject.Provider<MedicalCaseNetworkDataSource> networkDataSourceProvider, javax.inject.Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider, javax.inject.Provider<MedicalCaseModelTransformer> modelTransformerProvider, javax.inject.Provider<Cache<? super String, MedicalCase>> cacheProvider) {
        this.networkDataSourceProvider = networkDataSourceProvider;
        this.medicalCaseEntryConverterProvider = medicalCaseEntryConverterProvider;
        this.modelTransformerProvider = modelTransformerProvider;
        this.cacheProvider = cacheProvider;
    }

    public static MedicalCaseRepository_Factory create(javax.inject.Provider<MedicalCaseNetworkDataSource> networkDataSourceProvider, javax.inject.Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider, javax.inject.Provider<MedicalCaseModelTransformer> modelTransformerProvider, javax.inject.Provider<Cache<? super String, MedicalCase>> cacheProvider) {
        return new MedicalCaseRepository_Factory(networkDataSourceProvider, medicalCaseEntryConverterProvider, modelTransformerProvider, cacheProvider);
    }

    public static MedicalCaseRepository newInstance(MedicalCaseNetworkDataSource networkDataSource, MedicalCaseEntryConverter medicalCaseEntryConverter, MedicalCaseModelTransformer modelTransformer, Cache<? super String, MedicalCase> cache) {
        return new MedicalCaseRepository(networkDataSource, medicalCaseEntryConverter, modelTransformer, cache);
    }

    @Override
    public MedicalCaseRepository get() {
        // In the component the entry converter provider is unscoped, so each repository gets its
        // own MedicalCaseEntryConverter. The data source, transformer and cache come from
        // memoizing providers and are shared.
        return newInstance(networkDataSourceProvider.get(), medicalCaseEntryConverterProvider.get(), modelTransformerProvider.get(), cacheProvider.get());
    }
}
