/*
 * Converts in both directions between the domain Immunization and the entry flow's
 * ImmunizationDataEntity, as companion functions that need no instance. Going to the domain,
 * patient is always null and any time of day in the entity is lost. Going back, the date is
 * widened with toLocalDateTime, so the day survives a round trip.
 */
package com.ibm.health.ega.ui.immunization.entryflow

import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.health.ui.util.toLocalDateTime

class ImmunizationMapper {
    companion object {
        /**
         * The identifier comes from identfier, or from localIdentifier when it is missing. A missing
         * vaccine code becomes ImmunizationVaccineCode.empty, and toLocalDate drops the time of
         * day.
         */
        fun entityToImmunization(entity: ImmunizationDataEntity) : Immunization = entity.run {
            Immunization(
                identifier = identfier ?: localIdentifier,
                localIdentifier = localIdentifier,
                patient = null,
                vaccineCode = vaccineCode ?: ImmunizationVaccineCode.empty,
                date = dateTime?.toLocalDate(),
                lotNumber = lotNumber,
                practitioner = practitioner,
                note = note,
                reasonCode = reasonCode
            )
        }

        /**
         * Copies the same fields as ImmunizationDataEntity.readImmunization. The immunization's
         * patient has no field in the entity and is not carried over.
         */
        fun immunizationToEntity(immunization: Immunization) = ImmunizationDataEntity(
            identfier = immunization.identifier,
            localIdentifier = immunization.localIdentifier,
            vaccineCode = immunization.vaccineCode,
            dateTime = immunization.date?.toLocalDateTime(),
            lotNumber = immunization.lotNumber,
            practitioner = immunization.practitioner,
            note = immunization.note,
            reasonCode = immunization.reasonCode
        )
    }
}
