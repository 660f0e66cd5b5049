/*
 * Carries an immunization record as a transfer object with fourteen nullable properties. Nine of
 * them are marked @Encrypted and held as Base64Value or nested DTOs, while metaInformation, id,
 * primarySource, patient and revision stay plain. The hand-written equals and hashCode both walk
 * every property in the same order, so any two instances that compare equal also hash alike.
 */
package com.ibm.ega.immunization.models.immunization.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.AnnotationDTO
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Each property may be null, so a partly filled record can still be built.
 */
data class ImmunizationDTO(

    override val metaInformation: MetaDTO?,
    override val id: String?,
    @Encrypted val date: Base64Value?,
    @Encrypted val encounter: ReferenceDTO?,
    @Encrypted val notGiven: Base64Value?,
    @Encrypted val practitioner: List<PractitionerRefDTO>?,
    val primarySource: Boolean?,
    @Encrypted val status: Base64Value?,
    @Encrypted val vaccineCode: CodeableConceptDTO?,
    @Encrypted val explanation: ExplanationDTO?,
    @Encrypted val lotNumber: Base64Value?,
    @Encrypted val note: List<AnnotationDTO>?,
    val patient: String?,
    override val revision: String?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider {


    /**
     * Compares field by field and returns false at the first mismatch; null equals only null, and
     * the lists compare element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImmunizationDTO) return false

        if (metaInformation != other.metaInformation) return false
        if (id != other.id) return false
        if (date != other.date) return false
        if (encounter != other.encounter) return false
        if (notGiven != other.notGiven) return false
        if (practitioner != other.practitioner) return false
        if (primarySource != other.primarySource) return false
        if (status != other.status) return false
        if (vaccineCode != other.vaccineCode) return false
        if (explanation != other.explanation) return false
        if (lotNumber != other.lotNumber) return false
        if (note != other.note) return false
        if (patient != other.patient) return false
        if (revision != other.revision) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from metaInformation's hash, or 0 when null, then for each later field multiplies
        // by 31 and adds its hash or 0; with only id set to hash h, the result is h times 31 to
        // the twelfth power, wrapping on Int overflow.
        var result = metaInformation?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (encounter?.hashCode() ?: 0)
        result = 31 * result + (notGiven?.hashCode() ?: 0)
        result = 31 * result + (practitioner?.hashCode() ?: 0)
        result = 31 * result + (primarySource?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (vaccineCode?.hashCode() ?: 0)
        result = 31 * result + (explanation?.hashCode() ?: 0)
        result = 31 * result + (lotNumber?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (patient?.hashCode() ?: 0)
        result = 31 * result + (revision?.hashCode() ?: 0)
        return result
    }


}
