package com.ibm.ega.android.gdt.models.item

import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner

/**
 * Represents an User which has a Practitioner, Organization and GdtProfile
 */
data class GdtRegistrationResult(
    val practitioner: Practitioner,
    val organization: Organization,
    val gdtProfile: GdtProfile
)
