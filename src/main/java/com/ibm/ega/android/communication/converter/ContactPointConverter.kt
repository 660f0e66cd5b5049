/*
 * Maps contact points in both directions, upper-casing the system with Locale.ROOT each way and
 * turning the plain value into a base64 value on the way out.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.ContactPointDTO
import com.ibm.ega.android.communication.models.items.ContactPoint
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContactPointConverter @Inject constructor() :
    ModelConverter<ContactPointDTO, ContactPoint> {

    override fun from(objOf: ContactPoint): ContactPointDTO =
        ContactPointDTO(
            system = objOf.system?.toUpperCase(Locale.ROOT),
            value = objOf.value?.plainStringToBase64Value()
        )


    /**
     * The model receives the decoded plain string, reversing the base64 encoding applied in
     * `from`.
     */
    override fun to(objFrom: ContactPointDTO) = ContactPoint(
        system = objFrom.system?.toUpperCase(Locale.ROOT),
        value = objFrom.value?.decoded
    )

}
