/*
 * Builds a read-only Information from InformationDTO, and the reverse direction throws, so callers
 * may only use to. Category and code come from decoded codes, the period goes through
 * PeriodConverter, and the timing date is decoded and then passed to toLocalDate.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.InformationDTO
import com.ibm.ega.android.communication.models.items.Information
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for Information model
 */
@Singleton
internal class InformationConverter @Inject constructor(private val periodConverter: PeriodConverter) :
    ModelConverter<InformationDTO, Information> {

    override fun from(information: Information): InformationDTO {
        throw UnsupportedOperationException("Information can not be converted to InformationDTO")
    }

    override fun to(dto: InformationDTO): Information {
        return Information(
            categoryType = dto.category?.coding?.firstOrNull()?.code?.decoded,
            codeType = dto.code?.coding?.firstOrNull()?.code?.decoded,
            period = dto.timingPeriod?.let { periodConverter.to(it) },
            date = dto.timingDate
?.decoded?.toLocalDate()
        )
    }

}
