/*
 * Maps a name between the domain HumanName and HumanNameDTO, passing every string field through
 * plainStringToBase64Value going out and reading each back through decoded coming in. Both
 * directions keep null fields null and map the given and prefix lists element by element in order,
 * so the two methods mirror each other field for field.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.HumanNameDTO
import com.ibm.ega.android.communication.models.items.HumanName
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for HumanName model
 */
@Singleton
class HumanNameConverter @Inject constructor() : ModelConverter<HumanNameDTO, HumanName> {

    override fun from(name: HumanName): HumanNameDTO {
        return HumanNameDTO(
            family = name.family?.plainStringToBase64Value(),
            given = name.given?.map {
                it.plainStringToBase64Value()
            },
            prefix = name.prefix?.map {
                it.plainStringToBase64Value()
            },
            text = name.text?.plainStringToBase64Value()
        )
    }

    override fun to(dto: HumanNameDTO): HumanName {
        return HumanName(
            family = dto.family?.decoded,
            given = dto.given?.map {
                it.decoded
            },
            prefix = dto.prefix?.map {
                it.decoded
            },
            text = dto.text?.decoded
        )
    }

}
