/*
 * Maps between a contained practitioner and a standalone Practitioner resource, turning the
 * resource's single name, qualification and address into one-item lists and back.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Practitioner

class ContainedToResourcePractitionerConverter: ModelConverter<ContainedPractitioner,Practitioner> {

    /**
     * Every converted practitioner gets the fixed id "NONE"; a null name, qualification or address
     * stays null instead of becoming an empty list.
     */
    override fun from(objOf: Practitioner) = ContainedPractitioner(
        id = "NONE",
        name = objOf.name?.let { name -> listOf(name) },
        qualification = objOf.qualification?.let { qualification -> listOf(qualification) },
        address = objOf.address?.let { address -> listOf(address) },
        identifier = objOf.identifiers,
        telecom = objOf.telecom
    )

    /**
     * Only the first entry of each list is kept, so extra names, qualifications or addresses are
     * dropped; null telecom and identifier lists become empty lists.
     */
    override fun to(objFrom: ContainedPractitioner) = Practitioner(
        name = objFrom.name?.firstOrNull(),
        telecom = objFrom.telecom ?: emptyList(),
        identifiers = objFrom.identifier ?: emptyList(),
        address = objFrom.address?.firstOrNull(),
        qualification = objFrom.qualification?.firstOrNull()
    )
}
