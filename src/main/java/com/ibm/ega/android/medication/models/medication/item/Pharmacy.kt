/*
 * Maps a pharmacy's name and address into an organization transfer object with a fixed pharmacy
 * type coding, passing each text value through plainStringToBase64Value.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.items.Address

data class Pharmacy(val name: String?, val address: Address?) {

    /**
     * Yields null when name is null. The address list stays null without an address and otherwise
     * holds its one converted address.
     */
    fun toDTO(): OrganizationDTO? {
        return if (this.name != null)
            OrganizationDTO(null,
                null,
                null,
                this.name.plainStringToBase64Value(),
                listOf(CodeableConceptDTO(listOf(
                    CodingDTO(
                        "http://fhir.records.example/CodeSystem/ega-organizationtypes-de",
                        "apotheke".plainStringToBase64Value(),
                        null,
                        "Apotheke".plainStringToBase64Value())),
                    "Apotheke".plainStringToBase64Value())
                ),
                address?.let { listOf(it.toDTO()) },
                null) else null
    }
}
