/*
 * Models a shared permission for a subject, with validity dates, an authorization type and policy
 * sets, built either directly or from a directory entry. The secondary constructor maps the
 * entry's telematikId, its displayName (or commonName when that is null) and its certificates into
 * a PermissionSubject. It then defaults to a seven-day window from today, DOCUMENT_AUTHORIZATION
 * and the HCPO policy set. Changes to validTo keep the first earlier non-null value in
 * originalValidTo.
 */
package com.ibm.epa.client.model.permission

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.ibm.epa.client.model.hashCodeOf

import java.io.Serializable
import java.util.EnumSet

import org.threeten.bp.LocalDate

class Permission @JsonCreator
constructor(
    val subject: PermissionSubject?,
    validFrom: LocalDate?,
    validTo: LocalDate?,
    val authorizationType: AuthorizationType?,
    var policySets: EnumSet<PolicySet>?,
    existingDocumentId: String? = null
) : AbstractPermission(existingDocumentId), Serializable {

    constructor(
        hcpo: DirectoryServiceEntry,
        validFrom: LocalDate? = LocalDate.now(),
        validTo: LocalDate? = LocalDate.now().plusDays(7),
        authorizationType: AuthorizationType? = AuthorizationType.DOCUMENT_AUTHORIZATION,
        policySets: EnumSet<PolicySet>? = EnumSet.of(PolicySet.HCPO)
    ) : this(
        PermissionSubject(
            id = hcpo.telematikId,
            displayName = hcpo.displayName ?: hcpo.commonName,
            certificates = hcpo.certificates
        ),
        validFrom,
        validTo,
        authorizationType,
        policySets
    )

    @JsonIgnore
    internal var originalValidTo: LocalDate? = null

    var validFrom: LocalDate? = validFrom
        internal set

    var validTo: LocalDate? = validTo
        set(value) {
            // The Elvis keeps the first recorded value: changing validTo from A to B and then C
            // leaves originalValidTo at A, while a null starting value is not recorded.
            originalValidTo = originalValidTo ?: field
            field = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Permission

        if (subject != other.subject) return false
        if (validFrom != other.validFrom) return false
        if (validTo != other.validTo) return false
        if (authorizationType != other.authorizationType) return false
        if (policySets != other.policySets) return false
        // policyDocumentUniqueId comes from AbstractPermission, so two permissions with equal
        // fields but different document ids are not equal.
        if (policyDocumentUniqueId != other.policyDocumentUniqueId) return false

        return true
    }

    override fun hashCode(): Int {
        return hashCodeOf(
            subject,
            validFrom,
            validTo,
            authorizationType,
            policySets,
            policyDocumentUniqueId
        )
    }

    // No existingDocumentId is passed, so this instance's document id is not handed on, and
    // originalValidTo in the copy starts null.
    fun copy(
        subject: PermissionSubject? = this.subject,
        validFrom: LocalDate? = this.validFrom,
        validTo: LocalDate? = this.validTo,
        authorizationType: AuthorizationType? = this.authorizationType,
        policySets: EnumSet<PolicySet>? = this.policySets
    ): Permission = Permission(subject, validFrom, validTo, authorizationType, policySets)
}
