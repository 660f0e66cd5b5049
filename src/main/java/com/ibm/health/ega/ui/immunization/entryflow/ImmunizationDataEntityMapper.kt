/*
 * Builds an ImmunizationDataEntity from an Immunization by filling a default entity through
 * readImmunization.
 */
package com.ibm.health.ega.ui.immunization.entryflow

import com.ibm.ega.immunization.models.immunization.Immunization

class ImmunizationDataEntityMapper {
    fun immunizationToEntity(immunization: Immunization): ImmunizationDataEntity {
        return ImmunizationDataEntity().readImmunization(immunization)
    }

}
