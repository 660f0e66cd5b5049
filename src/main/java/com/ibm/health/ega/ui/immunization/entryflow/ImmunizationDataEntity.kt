/*
 * Holds the editable fields of an immunization as a storable entity for the entry flow. Defaults
 * on every field allow an empty instance to be created. readImmunization returns a copy filled
 * from an Immunization and turns its date into a LocalDateTime. All properties are vals, so the
 * receiver itself never changes.
 */
package com.ibm.health.ega.ui.immunization.entryflow

import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationReasonCode
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import com.ibm.health.ui.util.toLocalDateTime

import org.threeten.bp.LocalDateTime

data class ImmunizationDataEntity(
    val identfier: String? = null,
    val localIdentifier: String = "",
    val vaccineCode: ImmunizationVaccineCode? = null,
    val dateTime: LocalDateTime? = null,
    val note: String? = null,
    val lotNumber: String? = null,
    val reasonCode: ImmunizationReasonCode = ImmunizationReasonCode.empty,
    val practitioner: Practitioner? = null
) : StoreEntity {

    /**
     * Every field is overwritten, so the result does not depend on the receiver's values. A null
     * date gives a null dateTime.
     */
    fun readImmunization(immunization: Immunization): ImmunizationDataEntity = with(immunization) {
        copy(
            identfier = identifier,
            localIdentifier = localIdentifier,
            vaccineCode = vaccineCode,
            dateTime = date?.toLocalDateTime(),
            note = note,
            lotNumber = lotNumber,
            reasonCode = reasonCode,
            practitioner = practitioner
        )
    }
}
