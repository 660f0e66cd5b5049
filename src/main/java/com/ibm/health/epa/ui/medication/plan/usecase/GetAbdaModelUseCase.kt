/*
 * Returns ABDA models for the given PZN list by delegating to the repository and adding no
 * filtering, mapping or error handling.
 */
package com.ibm.health.epa.ui.medication.plan.usecase

import com.ibm.health.epa.ui.common.xml.medicationplandata.models.AbdaModel
import com.ibm.health.epa.ui.medication.plan.repository.AbdaRepository

import io.reactivex.Single

class GetAbdaModelUseCase(val repository: AbdaRepository) {

    fun execute(pznList: List<String>): Single<List<AbdaModel>> =
        repository.getAbdaModelsByPznList(pznList)
}
