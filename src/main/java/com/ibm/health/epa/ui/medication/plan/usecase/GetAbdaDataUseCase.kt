/*
 * Supplies a caller with ABDA data for a list of PZN strings, passing the request straight to the
 * repository.
 */
package com.ibm.health.epa.ui.medication.plan.usecase

import com.ibm.health.epa.ui.medication.plan.repository.AbdaRepository

import io.reactivex.Single

class GetAbdaDataUseCase(val repository: AbdaRepository) {

    fun execute(pznList: List<String>): Single<String> =
        repository.getAbdaDatabyPznList(pznList)
}
