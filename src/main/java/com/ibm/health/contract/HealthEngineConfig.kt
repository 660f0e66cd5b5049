/*
 * Collects what a host app plugs into the engine: error handling, text and consent sources, tab
 * order, allowed domains, navigators and the feature modules.
 */
package com.ibm.health.contract

import com.ibm.health.contract.navigation.HealthContractNavigators
import com.ibm.health.contract.tabs.FeatureTab
import com.ibm.health.ui.errorhandling.ErrorHandler

interface HealthEngineConfig {

	val primaryCriticalErrorHandler: ErrorHandler

	val textRepository: TextRepository

	val consentAcceptanceRepository: ConsentAcceptanceRepository

	val tabOrdering: List<FeatureTab>

	val domainWhitelist: Set<String>

	/**
	 * This is the only member with a default, so implementers that skip it show the back button.
	 */
	val shouldDisplayBackButton: Boolean
		get() = true

	val healthContractNavigators: HealthContractNavigators

	val showOnBoardingToolTips: Boolean

	val supportModule: SupportModule

	val dataExportModule: DataExportModule

	val terminationModule: TerminationModule

	val legalModule: LegalModule
}
