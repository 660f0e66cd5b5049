/*
 * Converts between MedicalIdEntity and MedicalId in both directions through companion functions,
 * carrying only the shared fields.
 */
package com.ibm.health.ega.ui.medicalId

import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.health.ega.ui.medicalId.entryflow.bloodlist.BloodType

class MedicalIdMapper {

    companion object {
        /**
         * The identifier fills the first two constructor arguments, and the blood type is passed
         * as its value. Documents and deleted documents are dropped.
         */
        fun entityToMedicalId(entity: MedicalIdEntity): MedicalId {
            return MedicalId(
                entity.identifier,
                entity.identifier,
                entity.name,
                entity.allergies,
                entity.chronicDiseases,
                entity.remarks,
                entity.bloodType?.value,
                entity.additionalInformation,
                entity.emergencyContacts
            )
        }

        /**
         * documents and deletedDocuments keep their empty defaults, and the stored blood type
         * value is rebuilt through BloodType.from.
         */
        fun medicalIdToEntity(medicalId: MedicalId): MedicalIdEntity {

            return MedicalIdEntity(
                medicalId.identifier,
                medicalId.name,
                medicalId.allergies,
                medicalId.chronicDiseases,
                medicalId.remarks,
                medicalId.bloodType?.let { BloodType.from(it) },
                medicalId.additionalInformation,
                medicalId.emergencyContacts
            )
        }
    }
}
