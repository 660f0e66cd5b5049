/*
 * Converts organizations between domain and DTO forms, handing addresses, codes, contact points,
 * identifiers and meta to the injected converters. The domain model keeps a single address while
 * the DTO holds a list, so writing wraps it in a one-item list and reading keeps only the first
 * entry. Reading also builds a ServerFlag from the DTO's meta and revision.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrganizationConverter @Inject constructor(
    private val addressConverter: AddressConverter,
    private val codeableConceptConverter: CodeableConceptConverter,
    private val contactPointConverter: ContactPointConverter,
    private val identifierConverter: IdentifierConverter,
    private val metaConverter: MetaConverter
) :
    ModelConverter<OrganizationDTO, Organization> {

    override fun from(objOf: Organization): OrganizationDTO {
        return OrganizationDTO(
            null,
            objOf.meta?.let { metaConverter.from(it) },
            null,
            objOf.name?.plainStringToBase64Value(),
            objOf.type.map { codeableConceptConverter.from(it) },
            objOf.address?.let { listOf(addressConverter.from(it)) },
            objOf.identifiers.map { identifierConverter.from(it) },
            objOf.telecom.map { contactPointConverter.from(it) }
        )
    }

    override fun to(objFrom: OrganizationDTO): Organization {
        val meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        return Organization(
            objFrom.id ?: "NONE", objFrom.id ?: "NONE",
            objFrom.name?.decoded,
            objFrom.type?.map { codeableConceptConverter.to(it) } ?: emptyList(),
            objFrom.address?.firstOrNull()?.let { addressConverter.to(it) },
            objFrom.identifier?.map { identifierConverter.to(it) } ?: emptyList(),
            objFrom.telecom?.map { contactPointConverter.to(it) } ?: emptyList(),
            objFrom.metaInformation?.run {
                ServerFlag.Synced(
                    created?.toZonedDateTime(),
                    lastUpdate?.toZonedDateTime(),
                    objFrom.revision ?: "0"
                )
            } ?: ServerFlag.Empty,
            meta
        )
    }
}
