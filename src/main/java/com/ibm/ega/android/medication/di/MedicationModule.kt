/*
 * Wires the medication feature's object graph for Dagger. It maps interactor, data-source,
 * transformer and converter implementations onto the abstract types that consumers ask for, and it
 * builds the network data sources, caches and backend URLs they need. Nearly everything comes from
 * one MedicationProvider.Configuration. Its communicationConfiguration yields the
 * CommunicationProvider, which supplies HTTP clients, session connections, encryption, signing,
 * meta and certificate helpers. Its environment's baseUrl() yields every backend host. Each
 * @Provides method is @Singleton, so each object is built once per component that installs this
 * module, on first request.
 */
package com.ibm.ega.android.medication.di

import com.google.gson.Gson
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.mapper.FhirResourceDTOAdapter
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.converter.CompositionConverter
import com.ibm.ega.android.medication.converter.CompositionTrackingConverter
import com.ibm.ega.android.medication.converter.CompositionWrapperConverter
import com.ibm.ega.android.medication.converter.MedicationAdministrationConverter
import com.ibm.ega.android.medication.converter.MedicationConverter
import com.ibm.ega.android.medication.converter.MedicationForMedicationPlanConverter
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.abda.AbdaModelTransformer
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDatasourceTransformer
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSourceTransformer
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperNetworkDatasourceTransformer
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionNetworkDataSourceTransformer
import com.ibm.ega.android.medication.data.repositories.medication.MedicationNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDatasourceTransformer
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDatasourceTransformer
import com.ibm.ega.android.medication.interactor.AbdaMedicationInteractor
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.interactor.MedicationFormInteractor
import com.ibm.ega.android.medication.interactor.MedicationInteractor
import com.ibm.ega.android.medication.interactor.composition.CompositionInteractor
import com.ibm.ega.android.medication.interactor.composition.CompositionWrapperInteractor
import com.ibm.ega.android.medication.interactor.interaction.EgaMedicationInteractionInteractor
import com.ibm.ega.android.medication.interactor.interaction.MedicationInteractionInteractor
import com.ibm.ega.android.medication.interactor.medicationadministration.MedicationAdministrationInteractor
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanInteractor
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.dto.MedicationDispenseDTO
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteractions
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [
    MedicationModule.BinderModule::class,
    MedicationModule.ProviderModule::class
])
class MedicationModule {

    @Module
    interface BinderModule {

        @Binds
        fun bindMedicationInteractionInteractor(interactor: MedicationInteractionInteractor): EgaMedicationInteractionInteractor

        /**
         * Interactor<String, X, EgaError> is bound once per model type: MedicationItem here, then
         * MedicationForMedicationPlan, MedicationAdministration, Composition, CompositionWrapper
         * and CompositionTracking below. Only the model type argument keeps these keys apart, so a
         * second binding for the same model would be a duplicate-binding error.
         */
        @Binds
        fun bindMedicationInteractor(medicationInteractor: MedicationInteractor): Interactor<String, MedicationItem, EgaError>

        @Binds
        fun bindAbdaMedicationInteractor(abdaMedicationInteractor: AbdaMedicationInteractor): EgaAbdaMedicationInteractor

        /**
         * Medication forms are exposed only through Listable, not through the Interactor shape
         * used for the other models.
         */
        @Binds
        fun bindMedicationFormInteractor(interactor: MedicationFormInteractor): Listable<MedicationForm, EgaError>

        @Binds
        fun bindMedicationForMedicationPlanInteractor(
            interactor: MedicationForMedicationPlanInteractor
        ): Interactor<String, MedicationForMedicationPlan, EgaError>

        /**
         * Code asking for this DataSource interface receives the same singleton
         * MedicationNetworkDataSource that provideMedicationNetworkDataSource builds, not a second
         * copy.
         */
        @Binds
        fun bindMedicationNetworkDataSource(medicationNetworkDataSource: MedicationNetworkDataSource): DataSource<in String, MedicationItem, EgaError>

        /**
         * Dagger matches generic keys exactly, including Kotlin's in-projection (a wildcard on the
         * JVM). Injection sites must therefore request ModelTransformer<in String, AbdaMedication>
         * in exactly this form. The same holds for every Cache<in String, ...> below.
         */
        @Binds
        fun bindAbdaModelTransformer(transformer: AbdaModelTransformer): ModelTransformer<in String, AbdaMedication>

        /**
         * provideMedicationNetworkDataSource takes the concrete MedicationConverter, so this alias
         * only serves code that asks for the ModelConverter interface.
         */
        @Binds
        fun bindMedicationConverter(converter: MedicationConverter): ModelConverter<MedicationDispenseDTO, MedicationItem>

        /**
         * This binding is separate from CodeableConceptPlainConverter, which the form data source
         * receives by its concrete type.
         */
        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

        @Binds
        fun bindMedicationAdministrationInteractor(
            interactor: MedicationAdministrationInteractor
        ): Interactor<String, MedicationAdministration, EgaError>

        @Binds
        fun bindCompositionInteractor(
            interactor: CompositionInteractor
        ): Interactor<String, Composition, EgaError>

        @Binds
        fun bindCompositionWrapperInteractor(
            interactor: CompositionWrapperInteractor
        ): Interactor<String, CompositionWrapper, EgaError>

        @Binds
        fun bindCompositionTrackingInteractor(
            interactor: CompositionTrackingInteractor
        ): Interactor<String, CompositionTracking, EgaError>
    }

    /**
     * Each method takes its collaborators as parameters, so Dagger resolves them from the other
     * bindings in the same component before calling it.
     */
    @Module
    class ProviderModule {

        companion object {
            /**
             * This path segment is shared by the medication-plan data source and the URL holder,
             * so both point at the same endpoint. Being internal keeps it inside this Kotlin
             * module.
             */
            internal const val MEDICATION_FOR_MEDICATION_PLAN_MODULE_PATH = "medications/plans/medications"
        }

        @Provides
        @Singleton
        @Named("abdaUrl")
        fun provideAbdaUrl(configuration: MedicationProvider.Configuration) =
            "https://abda-service.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * The cache is built from the pzn property reference, whereas the other medication caches
         * use localIdentifier.
         */
        @Provides
        @Singleton
        fun provideAbdaCache(): Cache<in String, AbdaMedication> = Cache.createStandardCache(AbdaMedication::pzn)

        /**
         * This data source gets the communication provider's default Gson, not the injected one,
         * so the FhirResourceDTO adapter registered in provideGson does not apply here. connect()
         * runs on the session interactor when this singleton is first built, and its result is
         * passed in.
         */
        @Provides
        @Singleton
        fun provideAbdaMedicationNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("abdaUrl") abdaUrl: String
        ): AbdaMedicationNetworkDataSource =
            AbdaMedicationNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                abdaUrl,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideDefaultGson()
            )

        /**
         * Re-exposes a converter owned by CommunicationProvider as a binding, so classes in this
         * graph can receive it by type.
         */
        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            (communicationProvider.provideMetaConverter())

        /**
         * Follows the same pattern for the SecurityDTO to SymmetricKey converter.
         */
        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()

        /**
         * The MedicationItem, MedicationForm, plan, administration, composition and wrapper caches
         * all hand createStandardCache their model's localIdentifier reference.
         */
        @Provides
        @Singleton
        fun provideMedicationCache(): Cache<in String, MedicationItem> = Cache.createStandardCache(MedicationItem::localIdentifier)

        @Provides
        @Singleton
        fun provideMedicationFormCache(): Cache<in String, MedicationForm> = Cache.createStandardCache(MedicationForm::localIdentifier)

        @Provides
        @Singleton
        fun provideMedicationForMedicationPlanCache(): Cache<in String, MedicationForMedicationPlan> =
            Cache.createStandardCache(MedicationForMedicationPlan::localIdentifier)

        /**
         * The key type is Set<String>, taken from MedicationInteractions::ids. A lookup therefore
         * needs the whole id set, not a single medication id.
         */
        @Provides
        @Singleton
        fun provideMedicationInteractionCache(): Cache<in Set<String>, MedicationInteractions> =
            Cache.createStandardCache(MedicationInteractions::ids)

        /**
         * The return type is inferred, so the concrete InteractionNetworkDataSource is the binding
         * key. Unlike the other data sources, it receives the network connector and the
         * feature-toggle interactor instead of an HTTP client and a session connection. It takes
         * the toggle interactor straight from communicationProvider rather than through
         * provideFeatureToggleInteractor.
         */
        @Provides
        @Singleton
        fun provideMedicationInteractionNetworkDataSource(
            transformer: InteractionNetworkDataSourceTransformer,
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") baseUrl: String,
            gson: Gson
        ) =
            InteractionNetworkDataSource(
                baseUrl,
                transformer,
                gson,
                communicationProvider.provideNetworkConnector(),
                communicationProvider.provideFeatureToggleInteractor()
            )

        /**
         * This transformer has no dependencies, so building it never touches the communication
         * provider.
         */
        @Provides
        @Singleton
        fun provideMedicationInteractionNetworkDataSourceTransformer(
        ): InteractionNetworkDataSourceTransformer = InteractionNetworkDataSourceTransformer()

        /**
         * This data source uses the injected Gson, which carries the FhirResourceDTO adapter.
         * Encryption, data signing, the meta DTO factory and the certificate service are passed
         * straight into it, while the plan, administration and composition data sources receive
         * them through a transformer.
         */
        @Provides
        @Singleton
        fun provideMedicationNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") medicationUrl: String,
            medicationConverter: MedicationConverter,
            gson: Gson
        ): MedicationNetworkDataSource =
            MedicationNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                medicationUrl,
                communicationProvider.provideSessionInteractor().connect(),
                medicationConverter,
                communicationProvider.provideEncryptionFascade(),
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideMetaDtoFactory(),
                gson,
                communicationProvider.provideCertificateService()
            )

        /**
         * This is the only medication-URL data source built without encryption or signing helpers.
         * It uses the default Gson together with the plain codeable concept converter.
         */
        @Provides
        @Singleton
        fun provideMedicationFormNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") medicationUrl: String,
            codeableConceptPlainConverter: CodeableConceptPlainConverter
        ): MedicationFormNetworkDataSource =
            MedicationFormNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                medicationUrl,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideDefaultGson(),
                codeableConceptPlainConverter
            )

        /**
         * The argument order differs from the medication data source: URL first, HTTP client
         * second, path constant last. The URL and the path are both Strings, so swapping them
         * would still compile.
         */
        @Provides
        @Singleton
        fun provideMedicationForMedicationPlanNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") medicationUrl: String,
            transformer: MedicationForMedicationPlanNetworkDatasourceTransformer,
            errorMessageConverter: ErrorMessageConverter,
            gson: Gson
        ): MedicationForMedicationPlanNetworkDataSource =
            MedicationForMedicationPlanNetworkDataSource(
                medicationUrl,
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideSessionInteractor().connect(),
                transformer,
                gson,
                errorMessageConverter,
                MEDICATION_FOR_MEDICATION_PLAN_MODULE_PATH
            )

        /**
         * The plan, composition, tracking and administration transformers all receive the same
         * four collaborators from one CommunicationProvider and differ only in their model
         * converter.
         */
        @Provides
        @Singleton
        fun provideMedicationForMedicationPlanDatasourceTransformer(
            communicationProvider: CommunicationProvider,
            converter: MedicationForMedicationPlanConverter
        ): MedicationForMedicationPlanNetworkDatasourceTransformer =
            MedicationForMedicationPlanNetworkDatasourceTransformer(
                communicationProvider.provideEncryptionFascade(),
                converter,
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideMetaDtoFactory(),
                communicationProvider.provideCertificateService()
            )

        @Provides
        @Singleton
        @Named("medicationUrl")
        fun provideMedicationUrl(configuration: MedicationProvider.Configuration) =
            "https://medication-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * This calls provideMedicationUrl directly instead of injecting the named string, so the
         * holder gets an equal but separately computed URL. Both stay in agreement only while the
         * URL is built in that single method.
         */
        @Provides
        @Singleton
        fun provideMedicationUrlLHolder(configuration: MedicationProvider.Configuration) =
            MedicationComponent.MedicationModuleUrlHolder(provideMedicationUrl(configuration), MEDICATION_FOR_MEDICATION_PLAN_MODULE_PATH)

        /**
         * This is the same transformer shape as the plan transformer, with the Composition
         * converter.
         */
        @Provides
        @Singleton
        fun provideCompositionDatasourceTransformer(
            communicationProvider: CommunicationProvider,
            converter: CompositionConverter
        ): CompositionNetworkDatasourceTransformer =
            CompositionNetworkDatasourceTransformer(
                communicationProvider.provideEncryptionFascade(),
                converter,
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideMetaDtoFactory(),
                communicationProvider.provideCertificateService()
            )

        @Provides
        @Singleton
        @Named("compositionTrackingUrl")
        fun provideCompositionTrackingUrl(configuration: MedicationProvider.Configuration) =
            "https://composition-tracking-backend.${configuration.communicationConfiguration.environment.baseUrl()}/"

        /**
         * This is the same transformer shape again, with the CompositionTracking converter.
         */
        @Provides
        @Singleton
        fun provideCompositionTrackingDataSourceTransformer(
            communicationProvider: CommunicationProvider,
            converter: CompositionTrackingConverter
        ): CompositionTrackingNetworkDataSourceTransformer =
            CompositionTrackingNetworkDataSourceTransformer(
                communicationProvider.provideEncryptionFascade(),
                converter,
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideMetaDtoFactory(),
                communicationProvider.provideCertificateService()
            )

        /**
         * This is the only data source that injects the tracking URL rather than the medication
         * URL.
         */
        @Provides
        @Singleton
        fun provideCompositionTrackingNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("compositionTrackingUrl") trackingUrl: String,
            transformer: CompositionTrackingNetworkDataSourceTransformer,
            errorMessageConverter: ErrorMessageConverter,
            gson: Gson
        ): CompositionTrackingNetworkDataSource =
            CompositionTrackingNetworkDataSource(
                trackingUrl,
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideSessionInteractor().connect(),
                transformer,
                gson,
                errorMessageConverter
            )

        /**
         * Takes the same argument order as the composition and wrapper data sources, but without
         * the path constant the plan source takes.
         */
        @Provides
        @Singleton
        fun provideMedicationAdministrationNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") medicationUrl: String,
            transformer: MedicationAdministrationNetworkDatasourceTransformer,
            errorMessageConverter: ErrorMessageConverter,
            gson: Gson
        ): MedicationAdministrationNetworkDataSource =
            MedicationAdministrationNetworkDataSource(
                medicationUrl,
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideSessionInteractor().connect(),
                transformer,
                gson,
                errorMessageConverter
            )

        /**
         * This is the same transformer shape, with the administration converter.
         */
        @Provides
        @Singleton
        fun provideMedicationAdministrationDatasourceTransformer(
            communicationProvider: CommunicationProvider,
            medicationAdministrationConverter: MedicationAdministrationConverter
        ): MedicationAdministrationNetworkDatasourceTransformer =
            MedicationAdministrationNetworkDatasourceTransformer(
                communicationProvider.provideEncryptionFascade(),
                medicationAdministrationConverter,
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideMetaDtoFactory(),
                communicationProvider.provideCertificateService()
            )

        /**
         * The composition data source shares the medication URL with the plan and administration
         * sources and relies on its own transformer for encryption and signing.
         */
        @Provides
        @Singleton
        fun provideCompositionNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") medicationUrl: String,
            transformer: CompositionNetworkDatasourceTransformer,
            errorMessageConverter: ErrorMessageConverter,
            gson: Gson
        ): CompositionNetworkDataSource =
            CompositionNetworkDataSource(
                medicationUrl,
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideSessionInteractor().connect(),
                transformer,
                gson,
                errorMessageConverter
            )

        @Provides
        @Singleton
        fun provideMedicationAdministrationCache(): Cache<in String, MedicationAdministration> =
            Cache.createStandardCache(MedicationAdministration::localIdentifier)

        @Provides
        @Singleton
        fun provideCompositionCache(): Cache<in String, Composition> =
            Cache.createStandardCache(Composition::localIdentifier)

        /**
         * This cache is built from the id property reference, not localIdentifier as the other
         * composition caches are.
         */
        @Provides
        @Singleton
        fun provideCompositionTrackingCache(): Cache<in String, CompositionTracking> =
            Cache.createStandardCache(CompositionTracking::id)

        /**
         * Publishes the toggle interactor as its own singleton binding. Both this method and the
         * interaction data source ask the same CommunicationProvider instance for it.
         */
        @Provides
        @Singleton
        fun provideFeatureToggleInteractor(
            communicationProvider: CommunicationProvider
        ): EgaFeatureToggleInteractor = communicationProvider.provideFeatureToggleInteractor()

        /**
         * The wrapper data source matches the composition one but pairs with a transformer that
         * lacks crypto collaborators.
         */
        @Provides
        @Singleton
        fun provideCompositionWrapperNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicationUrl") medicationUrl: String,
            transformer: CompositionWrapperNetworkDatasourceTransformer,
            errorMessageConverter: ErrorMessageConverter,
            gson: Gson
        ): CompositionWrapperNetworkDataSource =
            CompositionWrapperNetworkDataSource(
                medicationUrl,
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideSessionInteractor().connect(),
                transformer,
                gson,
                errorMessageConverter
            )

        @Provides
        @Singleton
        fun provideCompositionWrapperCache(): Cache<in String, CompositionWrapper> =
            Cache.createStandardCache(CompositionWrapper::localIdentifier)

        /**
         * This is the only transformer built from a converter alone, with no encryption, signing,
         * meta or certificate collaborators.
         */
        @Provides
        @Singleton
        fun provideCompositionWrapperDatasourceTransformer(
            converter: CompositionWrapperConverter
        ): CompositionWrapperNetworkDatasourceTransformer =
            CompositionWrapperNetworkDatasourceTransformer(converter)

        /**
         * Most other providers depend on this one. Because it is a singleton, every HTTP client,
         * session connection and helper above comes from one CommunicationProvider.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: MedicationProvider.Configuration): CommunicationProvider {
            return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
        }

        @Provides
        @Singleton
        fun provideMedicalCaseProvider(configuration: MedicationProvider.Configuration): MedicalCaseProvider {
            // Wraps the same communicationConfiguration, so the medical-case side talks to the
            // same environment as medication.
            return MedicalCaseProvider.Factory.get(MedicalCaseProvider.Configuration(configuration.communicationConfiguration))
        }

        @Provides
        @Singleton
        fun provideMedicalCaseInteractor(medicalCaseProvider: MedicalCaseProvider): EgaMedicalCaseInteractor {
            // Lets medication classes inject the medical-case interactor without depending on
            // MedicalCaseProvider themselves.
            return medicalCaseProvider.provideMedicalCaseInteractor()
        }

        @Provides
        @Singleton
        fun provideGson(communicationProvider: CommunicationProvider): Gson {
            // newBuilder copies the default Gson's settings and leaves the original unchanged,
            // which is why data sources given provideDefaultGson() lack the adapter.
            // registerTypeAdapter matches only values declared exactly as FhirResourceDTO;
            // subclasses are not covered, because this is not a hierarchy adapter.
            return communicationProvider.provideDefaultGson().newBuilder()
                    .registerTypeAdapter(FhirResourceDTO::class.java, FhirResourceDTOAdapter)
                    .create()
        }
    }
}
