/*
 * Converts between the domain MedicalCase model and MedicalCaseEntity in both directions through
 * companion functions that need no instance, copying the fields by constructor position, so both
 * constructors' argument order must match.
 */
package com.ibm.health.ega.ui.medicalcase

import com.ibm.ega.medicalcase.models.item.MedicalCase

class MedicalCaseMapper {
    companion object {
        /**
         * A null entry list on the domain model becomes an empty list, keeping the entity's entry
         * list non-null.
         */
        fun medicalCaseToEntity(medicalCase: MedicalCase): MedicalCaseEntity {
            return MedicalCaseEntity(
                medicalCase.identifier,
                medicalCase.name,
                medicalCase.note,
                medicalCase.color,
                medicalCase.image,
                medicalCase.insuranceProviderInfo,
                medicalCase.medicalCaseEntries.orEmpty()
            )
        }

        fun entityToMedicalCase(entity: MedicalCaseEntity): MedicalCase {
            // The entity identifier is passed as both of the first two constructor arguments.
            return MedicalCase(
                entity.identifier ?: "NONE",
                entity.identifier ?: "NONE",
                entity.name,
                entity.note,
                entity.color,
                entity.image,
                entity.insuranceProviderInfo,
                entity.medicalEntries
            )
        }
    }
}
