/*
 * Assembles the HealthEngineConfig for a container that combines the ega and epa feature sets.
 * Dependencies come from egaDeps and epaDeps and are merged into combined legal, support,
 * termination and data export modules. Almost every property is a lazy delegate, so nothing is
 * built until its first read. Objects used by several modules, such as the text repository and the
 * consent repository, are built once and then shared.
 */
package com.ibm.health.container.combined

import android.content.Context
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.common.gson.gson
import com.ibm.health.common.http.httpConfig
import com.ibm.health.contract.HealthEngineConfig
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.navigation.HealthContractNavigators
import com.ibm.health.contract.tabs.FeatureTab
import com.ibm.health.ega.ui.common.errorhandling.EgaErrorHandler
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.settings.EgaTerminationModule
import com.ibm.health.ega.ui.settings.dataexport.EgaDataExportUseCase
import com.ibm.health.engine.consents.ConsentAcceptanceRepositoryImpl
import com.ibm.health.engine.consents.TextRepositoryImpl
import com.ibm.health.engine.settings.dataexport.DataExportModuleImpl
import com.ibm.health.epa.ui.EpaConfig
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import com.ibm.health.epa.ui.contract.EpaTerminationModule
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.settings.dataexport.EpaDataExportUseCase
import com.ibm.health.ui.config.huiDeps

/**
 * The caller supplies context, which is used only for consent acceptance storage. It also supplies
 * epaConfig, whose insuranceProvider and environment set up the text repository.
 */
internal class ContainerHealthEngineConfig(
    val epaConfig: EpaConfig,
    val context: Context,
    override val domainWhitelist: Set<String>,
    override val tabOrdering: List<FeatureTab>,
    override val showOnBoardingToolTips: Boolean,
    override val healthContractNavigators: HealthContractNavigators
) : HealthEngineConfig {

    /**
     * In this class this repository is read only by epaDataExportUseCase.
     */
    private val consentRepository: ConsentRepository by lazy { epaDeps.consentRepository() }
    private val userProfileInteractor: EgaUserProfileInteractor by lazy { egaDeps.profile.userProfileInteractor() }
    private val insuranceChecker: InsuranceChecker by lazy { egaDeps.insuranceChecker() }

    private val egaDataExportUseCase: EgaDataExportUseCase by lazy { egaDeps.useCases.dataExportUseCase() }
    /**
     * Uses the shared gson instance, so export serialization follows the same settings as the rest
     * of the app.
     */
    private val epaDataExportUseCase by lazy { EpaDataExportUseCase(consentRepository, gson) }

    private val epaTerminationModule: EpaTerminationModule by lazy { EpaTerminationModule() }
    private val egaTerminationModule: EgaTerminationModule by lazy {
        EgaTerminationModule(
            egaDeps.useCases.getContractTerminationUseCase()
        )
    }

    /**
     * dataExportModule is the only reader. Reading it first forces both the ega and the epa export
     * use cases to be built.
     */
    private val combinedDataExportUseCase: CombinedDataExportUseCase by lazy {
        CombinedDataExportUseCase(
            egaDataExportUseCase,
            epaDataExportUseCase
        )
    }

    // Common
    override val consentAcceptanceRepository: ConsentAcceptanceRepositoryImpl by lazy {
        ConsentAcceptanceRepositoryImpl(context)
    }

    /**
     * This single instance backs both the legal and the support module. The backend host is
     * derived from the environment: a baseDomain of "a.b" gives "consent-management-backend.a.b".
     */
    override val textRepository: TextRepositoryImpl by lazy {
        TextRepositoryImpl(
            httpConfig.ktorClient(),
            epaConfig.insuranceProvider,
            "consent-management-backend.${epaConfig.environment.baseDomain}",
            huiDeps.resourceProvider
        )
    }

    // Legal
    override val legalModule: CombinedLegalModule by lazy {
        // Unlike the support module, legal also needs the user profile and the insurance check.
        CombinedLegalModule(textRepository, userProfileInteractor, insuranceChecker)
    }

    // Support
    override val supportModule: CombinedSupportModule by lazy {
        CombinedSupportModule(textRepository)
    }

    // Termination
    override val terminationModule: CombinedTerminationModule by lazy {
        // The ega module is passed first and the epa module second.
        CombinedTerminationModule(egaTerminationModule, epaTerminationModule)
    }

    // Data Export
    override val dataExportModule: DataExportModuleImpl by lazy {
        // The two string resources are the description and the warning text that the export module
        // shows.
        DataExportModuleImpl(
            combinedDataExportUseCase,
            R.string.ega_settings_disclosure_data_description_2021,
            R.string.epa_data_export_warning_text
        )
    }

    /**
     * Assigned eagerly: the handler is an object reference, not a lazy delegate.
     */
    override val primaryCriticalErrorHandler = EgaErrorHandler


}
