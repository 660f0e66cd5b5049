package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.common.EgaError

/**
 * Immunization groups split into recommended and further groups, with the errors met while loading.
 */
interface ImmunizationGroupingResult {
    val recommended: List<GroupedImmunizations>
    val further: List<GroupedImmunizations>
    val errors: List<EgaError>
}
