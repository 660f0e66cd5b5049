/*
 * Plain ImmunizationGroupingResult implementation holding the recommended and further grouped
 * immunizations and a list of EgaErrors.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.common.EgaError

@Suppress("KDocMissingDocumentation")
class ImmunizationGroupingResultItem(
        override val recommended: List<GroupedImmunizations>,
        override val further: List<GroupedImmunizations>,
        override val errors: List<EgaError>
) : ImmunizationGroupingResult
