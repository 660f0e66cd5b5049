/*
 * Holds the health engine's shared dependencies, reached through the engineDeps property, which
 * must be assigned before any access. Most values are created lazily on first read and then
 * reused. The engine comes from the IBMHealthEngine singleton, and the use cases are built on it
 * or on the contract's legal module.
 */
package com.ibm.health

import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.IBMHealthEngine
import com.ibm.health.engine.consents.history.GetConsentEntriesUseCase
import com.ibm.health.engine.licenses.GetOpenSourceLicensesUseCase
import com.ibm.health.engine.settings.dataexport.ExportDataUseCase
import com.ibm.health.engine.settings.legal.access.GetAccessOfInformationUseCase

/**
 * Accessor for the engine's general dependencies
 */
lateinit var engineDeps: HealthEngineDependencies

class HealthEngineDependencies {

    private val healthEngineLazy = lazy { IBMHealthEngine.getInstance() }
    private val activityNavigatorLazy = lazy { ActivityNavigator() }
    /**
     * Reads healthEngine, so the first use of the consent history also initializes the engine.
     */
    private val consentEntriesLazy = lazy { GetConsentEntriesUseCase(healthEngine) }
    private val openSourceLicensesLazy = lazy { GetOpenSourceLicensesUseCase(healthEngine) }
    /**
     * Reads contractDeps only on first access, which must be initialized by then.
     */
    private val accessOfInformationLazy = lazy { GetAccessOfInformationUseCase(contractDeps.legalModule) }

    val healthEngine: IBMHealthEngine get() = healthEngineLazy.value
    /**
     * Not cached: each read builds a new ExportDataUseCase from the engine config's current data
     * export module.
     */
    val dataExportUseCase: ExportDataUseCase
        get() = ExportDataUseCase(healthEngine.config.dataExportModule)
    val consentHistoryUseCase: GetConsentEntriesUseCase get() = consentEntriesLazy.value
    val openSourceLicensesUseCase: GetOpenSourceLicensesUseCase get() = openSourceLicensesLazy.value
    val accessOfInformationUseCase: GetAccessOfInformationUseCase get() = accessOfInformationLazy.value

    /**
     * Created once on first use and visible only inside the module.
     */
    internal val activityNavigator: ActivityNavigator get() = activityNavigatorLazy.value
}
