/*
 * Gives the meta a sortDate only when none is set, using the current time converted by toDtoValue.
 * The result becomes the DTO's metaInformation, and profile encryption uses this step.
 */
package com.ibm.ega.android.gdt.data.repositories.gdt

import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.gdt.models.dto.GdtProfileDTO

import org.threeten.bp.ZonedDateTime

internal object SortDateDefaulter : (GdtProfileDTO, MetaDTO) -> GdtProfileDTO {
    override fun invoke(dto: GdtProfileDTO, meta: MetaDTO): GdtProfileDTO =
        dto.copy(metaInformation = meta.copy(sortDate = meta.sortDate ?: ZonedDateTime.now().toDtoValue()))
}
