/*
 * Detailed record of one practitioner or facility, nesting a ContactPoint, an optional Address and
 * HumanName, and SurgeryDay entries that each carry SurgeryHour slots; type tells a person from a
 * facility.
 */
package com.ibm.ega.android.practitioner.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.items.Address
import com.ibm.ega.android.communication.models.items.HumanName
import java.util.Date

/**
 * Both identifiers fall back to "NONE", and telecom must be given even when all its fields are
 * null.
 */
data class PractitionerDetail(
    override val localIdentifier: String = "NONE",
    override val identifier: String = "NONE",
    val geoLat: Double?,
    val geoLong: Double?,
    val telecom: ContactPoint,
    /**
     * organization name
     */
    val organizationName: String?,
    val address: Address?,
    val gender: String?,
    val name: HumanName? = null,
    /**
     * Description of the surgery hours
     */
    val additionalSurgeryInfo: String?,
    /**
     * Surgery Days
     */
    val surgeryDays: List<SurgeryDay> = emptyList(),
    /**
     * is permanently closed
     */
    val permanentlyClosed: Boolean = false,
    val type: PractitionerDetailType?,
    val updated: Date?
) : EgaIdentifierProvider
