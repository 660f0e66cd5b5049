/*
 * Provides shared dependencies through the global contractDeps, which must be assigned before
 * first use. Most members resolve lazily from HealthEngine's config, so reading them before
 * HealthEngine.setInstance throws HealthEngineNotInitializedException; subclasses supply the login
 * and promotion repositories.
 */
package com.ibm.health.contract

import android.app.Application

import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.contract.features.FeaturePromotionRepository
import com.ibm.health.contract.features.SectionPromotionRepository
import com.ibm.health.contract.navigation.HealthContractNavigators
import com.ibm.health.contract.representative.RepresentativeLoginRepository
import com.ibm.health.ui.config.huiDeps

import kotlinx.coroutines.sync.Mutex

lateinit var contractDeps: HealthContractDependencies

abstract class HealthContractDependencies {

    val application: Application by lazy { huiDeps.application }
    /**
     * Caches the engine on first read, so a later setInstance call does not change this value.
     */
    val healthEngine: HealthEngine by lazy { HealthEngine.getInstance() }
    val activityNavigator: ActivityNavigator by lazy { ActivityNavigator() }
    abstract val representativeLoginRepository: RepresentativeLoginRepository
    /**
     * Each config-backed member keeps the value it read first, so a later configure call is not
     * seen here.
     */
    val legalModule: LegalModule by lazy { healthEngine.config.legalModule }
    val dataExportModule: DataExportModule by lazy { healthEngine.config.dataExportModule }
    val terminationModule: TerminationModule by lazy { healthEngine.config.terminationModule }
    val textRepository: TextRepository by lazy { healthEngine.config.textRepository }

    val supportModule: SupportModule by lazy { healthEngine.config.supportModule }
    val consentAcceptanceRepository: ConsentAcceptanceRepository by lazy { healthEngine.config.consentAcceptanceRepository }
    val navigators: HealthContractNavigators by lazy { healthEngine.config.healthContractNavigators }
    abstract val sectionPromotionRepository: SectionPromotionRepository
    abstract val featurePromotionRepository: FeaturePromotionRepository
    /**
     * Lazy initialization is synchronized by default, so concurrent first reads share one Mutex.
     */
    val uiTransactionMutex by lazy { Mutex() }
}
