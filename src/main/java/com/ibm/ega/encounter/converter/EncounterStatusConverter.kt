/*
 * Maps raw status strings to EncounterStatus and back through the rawType of each constant. to()
 * scans the enum values for an exact, case-sensitive match and throws IllegalArgumentException
 * when there is none.
 */
package com.ibm.ega.encounter.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.encounter.models.encounter.item.EncounterStatus

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EncounterStatusConverter @Inject constructor() : ModelConverter<String, EncounterStatus> {

    override fun from(objOf: EncounterStatus): String = objOf.rawType

    override fun to(objFrom: String): EncounterStatus {
        return EncounterStatus.values().firstOrNull{ it.rawType == objFrom }
            ?: throw IllegalArgumentException("There is no EncounterStatus for $objFrom.")
    }
}
