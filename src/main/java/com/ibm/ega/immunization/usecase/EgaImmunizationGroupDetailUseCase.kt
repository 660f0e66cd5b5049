package com.ibm.ega.immunization.usecase

import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizations
import io.reactivex.Single

/**
 * EGA use case API to get one immunization group, by name, with its immunizations.
 */
interface EgaImmunizationGroupDetailUseCase {
    fun get(groupName: String, filter: ActivityDefinitionFilter): Single<GroupedImmunizations>
}
