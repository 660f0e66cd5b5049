package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.common.EgaError

/**
 * This result holds ImmunizationStatusGroup entries, whereas ImmunizationGroupingResultItem holds
 * GroupedImmunizations.
 */
data class GroupedImmunizationStatus(
    /** The recommended list of immunizations */
    override val recommended: List<ImmunizationStatusGroup>,

    /** The further immunizations */
    override val further: List<ImmunizationStatusGroup>,

    /** A list of EgaErrors.  */
    override val errors: List<EgaError>
) : ImmunizationGroupingResult
