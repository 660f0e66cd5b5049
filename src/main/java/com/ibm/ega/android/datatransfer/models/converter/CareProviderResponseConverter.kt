/*
 * Converts care provider responses and hands the meta block to an injected meta converter in both
 * directions. The title is the only encoded field: it is turned into a Base64 value on the way out
 * and read from its decoded form on the way in.
 */
package com.ibm.ega.android.datatransfer.models.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import com.ibm.ega.android.datatransfer.models.dto.CareProviderResponseDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CareProviderResponseConverter @Inject constructor(
    private val metaConverter: ModelConverter<MetaDTO, Meta>
) : ModelConverter<CareProviderResponseDTO, CareProviderResponse> {

    override fun from(objOf: CareProviderResponse): CareProviderResponseDTO =
        CareProviderResponseDTO(
            objOf.type,
            objOf.title.plainStringToBase64Value(),
            objOf.hospitalChain,
            objOf.meta?.let { metaConverter.from(it) }
        )

    /**
     * Null type, title or chain become empty strings, and a missing meta block stays null instead
     * of failing.
     */
    override fun to(objFrom: CareProviderResponseDTO): CareProviderResponse =
        CareProviderResponse(
            objFrom.type.orEmpty(),
            objFrom.title?.decoded.orEmpty(),
            objFrom.hospitalChain.orEmpty(),
            objFrom.metaInformation?.let { metaConverter.to(it) }
        )
}
