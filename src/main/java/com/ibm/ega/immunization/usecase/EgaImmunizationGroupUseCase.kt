package com.ibm.ega.immunization.usecase

import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupingResult
import io.reactivex.Single

/**
 * EGA use case API to group the user's immunizations by immunization group.
 */
interface EgaImmunizationGroupUseCase {
    /** Groups split by the groups' own recommendation flag. */
    fun list(): Single<ImmunizationGroupingResult>

    /** Groups split by the recommendations matching the given [ActivityDefinitionFilter]. */
    fun list(filter: ActivityDefinitionFilter): Single<ImmunizationGroupingResult>
}
