package com.ibm.ega.medicalid

import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.medicalid.models.item.MedicalId

import io.reactivex.Single

/**
 * Contract for the user's single medical id (emergency data).
 */
interface EgaMedicalIdInteractor : Exportable<EgaError, MedicalId>, CacheClearable {

    fun load(): Single<MedicalId>

    fun save(medicalId: MedicalId): Single<MedicalId>
}
