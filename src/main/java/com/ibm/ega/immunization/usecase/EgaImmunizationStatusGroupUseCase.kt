package com.ibm.ega.immunization.usecase

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationStatus
import io.reactivex.Single
import org.threeten.bp.LocalDate

/**
 * EGA use case API to retrieve [GroupedImmunizationStatus].
 *
 * @see GroupedImmunizationStatus
 */
interface EgaImmunizationStatusGroupUseCase {
    /**
     * Retrieves the [GroupedImmunizationStatus] for the given [ActivityDefinitionFilter].
     */
    fun list(filter: ActivityDefinitionFilter): Single<GroupedImmunizationStatus>

    /**
     * Retrieves a list of recommended [GroupedImmunizationStatus] based on the given parameters.
     *
     * @param birthDate Date of Birth used to filter age dependent recommendations of a vaccination.
     * @param gender Gender of the user to filter gender based recommendations.
     * @return Returns a [GroupedImmunizationStatus] wrapped in a [Single] on success.
     */
    fun list(birthDate: LocalDate, gender: Gender): Single<GroupedImmunizationStatus>
}
