/*
 * Converts addresses between the domain model and their DTO, decoding each DTO field on the way in
 * and using the toDTO extension on the way out.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.AddressDTO
import com.ibm.ega.android.communication.models.items.Address
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AddressConverter @Inject constructor() : ModelConverter<AddressDTO, Address> {

    override fun from(objOf: Address): AddressDTO = objOf.toDTO()

    /**
     * The arguments are positional: line, city, postalCode, country. A null DTO field stays null,
     * and each entry of line is decoded on its own.
     */
    override fun to(objFrom: AddressDTO): Address = Address(
        objFrom.line?.map { it.decoded },
        objFrom.city?.decoded,
        objFrom.postalCode?.decoded,
        objFrom.country?.decoded
    )
}
