/*
 * Pairs one ImmunizationGroup with its immunizations and an optional ActivityDefinition, and
 * exposes them through the GroupedImmunizations interface.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.immunization.models.immunization.Immunization

data class GroupedImmunizationsItem(
        override val activityDefinition: ActivityDefinition?,
        override val group: ImmunizationGroup,
        override val immunizations: List<Immunization>
) : GroupedImmunizations
