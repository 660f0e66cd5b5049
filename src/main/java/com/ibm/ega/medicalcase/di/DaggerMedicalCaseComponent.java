/*
 * Assembles the medical case object graph from one Configuration and exposes the interactor
 * through a Lazy. The Builder requires a non-null configuration and passes it, with a new
 * ProviderModule, to the constructor. The constructor's initialize call chains factories so that
 * each one takes providers that were set before it. DoubleCheck-wrapped providers compute their
 * value once per component and return it afterwards, while the entry converter, case converter and
 * repository factories build a new object on each request. No module method runs until the Lazy is
 * first read.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter;
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter_Factory;
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter;
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter_Factory;
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseModelTransformer;
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseNetworkDataSource;
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository;
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository_Factory;
import com.ibm.ega.medicalcase.interactor.MedicalCaseInteractor;
import com.ibm.ega.medicalcase.interactor.MedicalCaseInteractor_Factory;
import com.ibm.ega.medicalcase.models.item.MedicalCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

public final class DaggerMedicalCaseComponent implements MedicalCaseComponent {
    private javax.inject.Provider<MedicalCaseProvider.Configuration> configurationProvider;
    private javax.inject.Provider<CommunicationProvider> communicationProvider;
    private javax.inject.Provider<String> medicalCaseUrlProvider;
    private javax.inject.Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;
    private javax.inject.Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider;
    private javax.inject.Provider<MedicalCaseConverter> medicalCaseConverterProvider;
    private javax.inject.Provider<MedicalCaseNetworkDataSource> networkDataSourceProvider;
    private javax.inject.Provider<MedicalCaseModelTransformer> modelTransformerProvider;
    private javax.inject.Provider<Cache<? super String, MedicalCase>> cacheProvider;
    private javax.inject.Provider<MedicalCaseRepository> medicalCaseRepositoryProvider;
    private javax.inject.Provider<MedicalCaseInteractor> medicalCaseInteractorProvider;
    private final DaggerMedicalCaseComponent self = this;

    /**
     * Assignment order follows the dependencies: each create call captures the field's current
     * value. Setting a provider after a factory that reads it would pass null into that factory
     * and fail only at first use. For example, metaConverterProvider must be set before the two
     * converter factories.
     */
    private void initialize(final MedicalCaseModule.ProviderModule providerModuleParam, final MedicalCaseProvider.Configuration configurationParam) {
        this.configurationProvider = InstanceFactory.create(configurationParam);
        this.communicationProvider = DoubleCheck.provider(MedicalCaseModule_ProviderModule_ProvideCommunicationProviderFactory.create(providerModuleParam, configurationProvider));
        this.medicalCaseUrlProvider = DoubleCheck.provider(MedicalCaseModule_ProviderModule_ProvideMedicalCaseUrlFactory.create(providerModuleParam, configurationProvider));
        this.metaConverterProvider = DoubleCheck.provider(MedicalCaseModule_ProviderModule_ProvideMetaConverterFactory.create(providerModuleParam, communicationProvider));
        // Unscoped, so the case converter and every repository each get their own entry converter,
        // while the metadata converter beneath them is shared.
        this.medicalCaseEntryConverterProvider = MedicalCaseEntryConverter_Factory.create(metaConverterProvider);
        this.medicalCaseConverterProvider = MedicalCaseConverter_Factory.create(medicalCaseEntryConverterProvider, metaConverterProvider);
        this.networkDataSourceProvider = DoubleCheck.provider(MedicalCaseModule_ProviderModule_ProvideMedicalCaseNetworkDataSourceFactory.create(providerModuleParam, communicationProvider, medicalCaseUrlProvider, medicalCaseConverterProvider));
        this.modelTransformerProvider = DoubleCheck.provider(MedicalCaseModule_ProviderModule_ProvideMedicalCaseModelTransformerFactory.create(providerModuleParam));
        this.cacheProvider = DoubleCheck.provider(MedicalCaseModule_ProviderModule_ProvideMedicalCaseCacheFactory.create(providerModuleParam));
        this.medicalCaseRepositoryProvider = MedicalCaseRepository_Factory.create(networkDataSourceProvider, medicalCaseEntryConverterProvider, modelTransformerProvider, cacheProvider);
        // Memoizing the interactor means the unscoped repository factory runs once per component:
        // the first request builds one repository, and every later request reuses that interactor.
        this.medicalCaseInteractorProvider = DoubleCheck.provider(MedicalCaseInteractor_Factory.create(medicalCaseRepositoryProvider));
    }

    public static MedicalCaseComponentBuilder builder() {
        return new Builder();
    }

    @Override
    public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
        // The Lazy wraps the memoizing provider, so every handle resolves to the same interactor.
        // The raw cast bridges the provider's MedicalCaseInteractor type to the
        // EgaMedicalCaseInteractor type parameter.
        return DoubleCheck.lazy((javax.inject.Provider)medicalCaseInteractorProvider);
    }

    private DaggerMedicalCaseComponent(MedicalCaseModule.ProviderModule providerModuleParam, MedicalCaseProvider.Configuration configurationParam) {

        initialize(providerModuleParam, configurationParam);
    }

    private static final class Builder implements MedicalCaseComponentBuilder {
        private MedicalCaseProvider.Configuration configuration;

        @Override
        public Builder configuration(MedicalCaseProvider.Configuration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        @Override
        public MedicalCaseComponent build() {
            // Throws if configuration was never set, so build cannot proceed without it.
            Preconditions.checkBuilderRequirement(configuration, MedicalCaseProvider.Configuration.class);
            // Each build creates a fresh ProviderModule and fresh DoubleCheck holders, so memoized
            // values belong to one component.
            return new DaggerMedicalCaseComponent(new MedicalCaseModule.ProviderModule(), configuration);
        }
    }
}
