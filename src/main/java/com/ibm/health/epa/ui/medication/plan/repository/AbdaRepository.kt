/*
 * Exposes medication lookups by PZN list as Rx Singles, returning either one JSON string or parsed
 * models.
 */
package com.ibm.health.epa.ui.medication.plan.repository

import com.ibm.health.epa.ui.common.xml.medicationplandata.models.AbdaModel
import io.reactivex.Single

interface AbdaRepository {
    fun getAbdaDatabyPznList(pznList: List<String>): Single<String>
    fun getAbdaModelsByPznList(pznList: List<String>): Single<List<AbdaModel>>
}
