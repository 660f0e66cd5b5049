package com.ibm.ega.android.communication.models.items

import org.threeten.bp.LocalDate

/**
 * A claim line. Either a simple (a product or service) or a 'group' of details which can each be a simple items or groups of sub-details.
 */
interface Item {
    val bodySite: CodeableConcept?
    val detail: List<Detail>?
    val encounter: List<Reference>?
    val net: Money?
    val quantity: Quantity?
    val sequence: Int?
    val service: CodeableConcept?
    val serviceDate: LocalDate?
}
