/*
 * Gathers a user's core and extended data, key pair, phone, insurance, partner and contract dates,
 * with shortcut fields into the two nested data objects.
 */
package com.ibm.ega.android.profile.model.item.userprofile

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Insurance
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * Item related to user profile.
 */
data class UserProfile(
    val id: String = NONE,
    val coreData: CoreData?,
    val extendedCoreData: ExtendedCoreData?,
    val keyPair: KeyItemPair?,
    val cellPhoneNumber: String?,
    val registrationDate: ZonedDateTime?,
    val insurance: Insurance?,
    val partnerId: String?,
    val terminationReceived: ZonedDateTime?,
    val endOfContract: ZonedDateTime?
) {
    companion object {
        /**
         * Default id used when no id is passed.
         */
        const val NONE = "NONE"
    }

    /**
     * Body fields: null when the source object or its field is null, and left out of equals and
     * copy arguments.
     */
    val name: HumanName? = coreData?.name
    val insuranceNumber: String? = coreData?.insuranceNumber
    val birthDate: LocalDate? = extendedCoreData?.birthDate
    val gender: Gender? = extendedCoreData?.gender
}
