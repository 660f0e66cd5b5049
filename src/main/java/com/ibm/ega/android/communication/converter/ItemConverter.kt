/*
 * Turns an ItemDTO into an Item view whose nested fields are converted on demand by the injected
 * converters. from always throws, so conversion works in one direction only. The returned object
 * keeps the DTO, and each lazy property converts its part on first read and then caches it.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ItemDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Detail
import com.ibm.ega.android.communication.models.items.Item
import com.ibm.ega.android.communication.models.items.Money
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.Reference
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.LocalDate

/**
 * Converter for Item model
 */
@Singleton
internal class ItemConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val detailConverter: DetailConverter,
    private val moneyConverter: MoneyConverter,
    private val quantityConverter: QuantityConverter,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<ItemDTO, Item> {

    override fun from(item: Item): ItemDTO {
        throw UnsupportedOperationException()
    }

    override fun to(dto: ItemDTO): Item {
        return object : Item {

            /**
             * sequence is read from the DTO on every access rather than cached.
             */
            override val sequence: Int?
                get() = dto.sequence

            /**
             * Once computed, lazy values do not reflect later changes to the DTO. A null DTO field
             * gives null without calling any converter.
             */
            override val detail: List<Detail>? by lazy {
                dto.detail?.map {
                    detailConverter.to(it)
                }
            }

            override val net: Money? by lazy {
                dto.net?.let {
                    moneyConverter.to(it)
                }
            }

            override val service: CodeableConcept? by lazy {
                dto.service?.let {
                    codeableConceptConverter.to(it)
                }
            }

            override val serviceDate: LocalDate? by lazy {
                // LocalDate.parse expects the ISO form yyyy-MM-dd. A malformed string throws
                // DateTimeParseException on the first read of serviceDate rather than when to
                // returns, and the failed lazy initialisation is tried again on the next read.
                dto.serviceDate?.decoded?.let {
                    LocalDate.parse(it)
                }
            }

            override val quantity: Quantity? by lazy {
                dto.quantity?.let { quantityConverter.to(it) }
            }

            override val encounter: List<Reference>? by lazy {
                dto.encounter?.map {
                    referenceConverter.to(it)
                }
            }

            override val bodySite: CodeableConcept? by lazy {
                dto.bodySite?.let { codeableConceptConverter.to(it) }
            }

        }
    }

}
