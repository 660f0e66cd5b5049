/*
 * Factories for exchanging data with the EPA module. Each call builds a new provider from the
 * medication plan repository, logger and consent gateway in baseEpaDeps, with the shared
 * ConsentRepository instance as consent handler. The receiver needs no dependencies.
 */
package com.ibm.health.epa.ui.di

import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import com.ibm.health.epa.ui.provider.EpaModuleDataProvider
import com.ibm.health.epa.ui.receiver.EpaModuleDataReceiver

class EpaDataExchangeDependencies {

    fun epaModuleDataProvider(): EpaModuleDataProvider =
        EpaModuleDataProvider(
            medicationPlanRepository = baseEpaDeps.medication.medicationPlanRepository(),
            consentHandler = ConsentRepository.instance,
            epaLogger = baseEpaDeps.logger(),
            consentGateway = baseEpaDeps.consentGateway(),
        )

    fun epaModuleDataReceiver(): EpaModuleDataReceiver = EpaModuleDataReceiver()
}
