package com.ibm.ega.android.communication.models.dto

import com.ibm.health.common.annotations.KeepFields

/** A FHIR resource as it is sent: one of the contained resource DTOs, told apart by [resourceType]. */
interface FhirResourceDTO : KeepFields {
    val resourceType: String?
}
