/*
 * Builds the objects behind the medication plan and ABDA data screens by hand, with no caching:
 * each public method wires a fresh object graph on every call. The ABDA chain runs from a use case
 * through AbdaRepositoryImpl down to AbdaNetworkDataSource, which talks over the shared ePA
 * session client. The medication plan repository, XML parser and mappers need no collaborators and
 * are created directly. Callers that want one shared instance must keep the returned object
 * themselves.
 */
package com.ibm.health.epa.ui.di

import com.ibm.health.epa.ui.BaseEpaModule
import com.ibm.health.epa.ui.common.xml.medicationplandata.MedicationPlanMapper
import com.ibm.health.epa.ui.common.xml.medicationplandata.mappers.XMLMedicationPlanParser
import com.ibm.health.epa.ui.document.info.GetMedPlanDataUseCase
import com.ibm.health.epa.ui.medication.plan.repository.AbdaNetworkDataSource
import com.ibm.health.epa.ui.medication.plan.repository.AbdaRepository
import com.ibm.health.epa.ui.medication.plan.repository.AbdaRepositoryImpl
import com.ibm.health.epa.ui.medication.plan.repository.MedicationPlanRepository
import com.ibm.health.epa.ui.medication.plan.repository.MedicationPlanRepositoryImpl
import com.ibm.health.epa.ui.medication.plan.repository.mapper.AbdaJsonMapper
import com.ibm.health.epa.ui.medication.plan.usecase.GetAbdaDataUseCase
import com.ibm.health.epa.ui.medication.plan.usecase.GetAbdaModelUseCase
import com.ibm.health.epa.ui.medication.plan.usecase.GetMedicationPlanUseCase

class EpaMedicationDependencies {


    private fun abdaJsonMapper(): AbdaJsonMapper {
        return AbdaJsonMapper()
    }

    private fun abdaRepository(): AbdaRepository {
        return AbdaRepositoryImpl(
                networkDataSource = abdaNetworkDataSource()
        )
    }

    private fun abdaModelUseCase(): GetAbdaModelUseCase {
        return GetAbdaModelUseCase(repository = abdaRepository())
    }

    /**
     * The host is read from the configured environment each time this runs, so that environment
     * must be set up before first use. For a base domain of example.org, the fqdn becomes
     * abda-service.example.org. Each call also builds its own JSON mapper.
     */
    private fun abdaNetworkDataSource(): AbdaNetworkDataSource {
        return AbdaNetworkDataSource(
                httpClient = baseEpaDeps.epaSessionClient,
                fqdn = "abda-service.${BaseEpaModule.instance.config.environment.baseDomain}",
                abdaJsonMapper = abdaJsonMapper()
        )
    }

    private fun medicationPlanMapper(): MedicationPlanMapper {
        return MedicationPlanMapper()
    }

    fun getAbdaDataUseCase(): GetAbdaDataUseCase {
        return GetAbdaDataUseCase(repository = abdaRepository())
    }

    /**
     * Combines a model use case, which is backed by a new ABDA repository, with a plain
     * MedicationPlanMapper.
     */
    fun getMedPlanDataUseCase(): GetMedPlanDataUseCase {
        return GetMedPlanDataUseCase(
                getAbdaModelUseCase = abdaModelUseCase(),
                medicationPlanMapper = medicationPlanMapper()
        )
    }

    fun getMedicationPlanUseCase(): GetMedicationPlanUseCase {
        return GetMedicationPlanUseCase(repository = medicationPlanRepository())
    }

    fun medPlanParser(): XMLMedicationPlanParser {
        return XMLMedicationPlanParser()
    }

    fun medicationPlanRepository(): MedicationPlanRepository {
        return MedicationPlanRepositoryImpl()
    }
}
