package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.health.common.annotations.KeepFields

/**
 * Interface for FhirResources that contain meta information. E.g. a DomainResource.
 */
interface MetaInformationDTOProvider : KeepFields {
    /**
     * The [MetaDTO] object associated with the resource.
     */
    val metaInformation: MetaDTO?

    val metaDto: MetaDTO?
        get() = metaInformation?.takeIf { it.isValid() }
}
