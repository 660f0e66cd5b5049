/*
 * Turns a DetailDTO into a Detail, converting the service code and net amount with the injected
 * converters; only this direction is supported.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.DetailDTO
import com.ibm.ega.android.communication.models.items.Detail
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DetailConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val moneyConverter: MoneyConverter
) : ModelConverter<DetailDTO, Detail> {

    /**
     * Always throws UnsupportedOperationException, so callers may only convert DTOs into items.
     */
    override fun from(objOf: Detail): DetailDTO =
        throw UnsupportedOperationException()

    /**
     * Sequence is copied as is; a null service or net stays null and skips its converter.
     */
    override fun to(objFrom: DetailDTO): Detail = Detail(
        sequence = objFrom.sequence,
        service = objFrom.service?.let { codeableConceptConverter.to(it) },
        net = objFrom.net?.let { moneyConverter.to(it) }
    )
}
