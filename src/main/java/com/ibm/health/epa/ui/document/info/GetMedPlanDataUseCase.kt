/*
 * Builds a medication plan presentation by collecting the PZN list from the plan's blocks, looking
 * up ABDA models for those PZNs through an RxJava 2 use case, and passing both the parsed
 * structure and the lookup result to the mapper.
 */
package com.ibm.health.epa.ui.document.info

import com.ensody.reactivestate.dispatchers
import com.ibm.health.epa.ui.common.xml.MedicationPlanPresentation
import com.ibm.health.epa.ui.common.xml.medicationplandata.MedicationPlanMapper
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.MedicationPlanStructure
import com.ibm.health.epa.ui.medication.plan.usecase.GetAbdaModelUseCase
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

class GetMedPlanDataUseCase(
    private val getAbdaModelUseCase: GetAbdaModelUseCase,
    private val medicationPlanMapper: MedicationPlanMapper
) {
    suspend fun execute(medicationPlanStructure: MedicationPlanStructure): MedicationPlanPresentation {
        // The work runs on the IO dispatcher, and await suspends the caller until the Rx result
        // arrives.
        return withContext(dispatchers.io) {
            val pznList = medicationPlanMapper.toPznListFromBlocks(medicationPlanStructure.blocks)
            // The mapper gets the original parsed structure together with whatever the lookup
            // returned for the PZN list.
            return@withContext getAbdaModelUseCase.execute(pznList).map {
                medicationPlanMapper.toMedicationPlanPresentation(
                    medicationPlanStructure,
                    it
                )
            }.await()
        }
    }
}
