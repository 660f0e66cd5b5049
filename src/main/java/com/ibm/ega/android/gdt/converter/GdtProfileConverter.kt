/*
 * Maps GDT profiles between the domain item and the DTO sent over the network, and hands the
 * nested meta data to the injected meta converter in both directions. Outgoing DTOs never carry an
 * id or revision. Incoming DTOs become items marked as synced, with defaults filled in for missing
 * ids and revisions.
 */
package com.ibm.ega.android.gdt.converter

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.gdt.models.dto.GdtProfileDTO
import com.ibm.ega.android.gdt.models.item.GdtProfile

import javax.inject.Inject

class GdtProfileConverter @Inject constructor(
    private val metaConverter: ModelConverter<MetaDTO, Meta>
) : ModelConverter<GdtProfileDTO, GdtProfile> {

    /**
     * The DTO always gets a null id and revision. The clientId goes through nullIfEmpty and then
     * plainStringToBase64Value. If nullIfEmpty yields null, a MappingException is thrown. A null
     * meta stays null.
     */
    override fun from(objOf: GdtProfile): GdtProfileDTO =
        GdtProfileDTO(
            id = null,
            revision = null,
            clientId = objOf.clientId.nullIfEmpty()?.plainStringToBase64Value()
                ?: throw NetworkError.MappingException("clientId may not be empty"),
            metaInformation = objOf.meta?.let { metaConverter.from(it) }
        )

    /**
     * Example: a DTO with a null id and revision gives identifier and localIdentifier "NONE" and
     * revision "0". GdtProfileRepository treats "NONE" as an invalid id. Mapping fails with
     * MappingException when clientId, its decoded value or the nullIfEmpty result is null. The
     * created and updated times come from meta and are null when meta is absent.
     */
    override fun to(objFrom: GdtProfileDTO): GdtProfile =
        GdtProfile(
            identifier = objFrom.id ?: "NONE",
            localIdentifier = objFrom.id ?: "NONE",
            clientId = objFrom.clientId?.decoded?.nullIfEmpty()
                ?: throw NetworkError.MappingException("clientId may not be null or empty"),
            serverFlag = ServerFlag.Synced(
                created = objFrom.metaInformation?.created?.toZonedDateTime(),
                updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                revision = objFrom.revision ?: "0"
            ),
            meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        )
}
