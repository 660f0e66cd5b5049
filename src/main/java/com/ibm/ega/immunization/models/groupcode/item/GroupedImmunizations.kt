package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.immunization.models.immunization.Immunization

/**
 * One immunization group with the immunizations that belong to it and, if found, the activity
 * definition (recommendation) for its target disease.
 */
interface GroupedImmunizations {
    val activityDefinition: ActivityDefinition?
    val group: ImmunizationGroup
    val immunizations: List<Immunization>
}
