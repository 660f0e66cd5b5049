/*
 * Maps between a contained organization and a standalone Organization resource, moving the
 * resource's single address into or out of a one-item list.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.Organization

class ContainedToResourceOrganizationConverter: ModelConverter<ContainedOrganization,Organization> {

    /**
     * Wraps the single address in a list and passes type, identifiers and telecom through as they
     * are; no id is passed.
     */
    override fun from(objOf: Organization) = ContainedOrganization(
        name = objOf.name,
        type = objOf.type,
        address = objOf.address?.let { address -> listOf(address)},
        identifier = objOf.identifiers,
        telecom = objOf.telecom
    )

    /**
     * Null lists become empty lists, and only the first address is kept, so extra addresses are
     * dropped and an empty list gives a null address.
     */
    override fun to(objFrom: ContainedOrganization) = Organization(
        type = objFrom.type ?: emptyList(),
        name = objFrom.name,
        address = objFrom.address?.firstOrNull(),
        identifiers = objFrom.identifier ?: emptyList(),
        telecom = objFrom.telecom ?: emptyList()
    )
}
