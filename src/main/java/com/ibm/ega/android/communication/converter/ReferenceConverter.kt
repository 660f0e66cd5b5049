/*
 * Converts references, wrapping only the display text with plainStringToBase64Value. The reference
 * string itself is copied unchanged in both directions.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.items.Reference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReferenceConverter @Inject constructor() : ModelConverter<ReferenceDTO, Reference> {

    override fun from(objOf: Reference): ReferenceDTO = ReferenceDTO(
        reference = objOf.reference,
        display = objOf.display?.let { plainStringToBase64Value(it) })

    /**
     * display is read back through decoded, so an absent display stays null instead of failing.
     */
    override fun to(objFrom: ReferenceDTO) = Reference(
        reference = objFrom.reference,
        display = objFrom.display?.decoded
    )

}
