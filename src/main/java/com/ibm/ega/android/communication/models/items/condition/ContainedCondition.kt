/*
 * Represents a FHIR Condition as an immutable data class implementing ConditionContract. List
 * fields default to empty lists, but the nullable single-value fields have no defaults, so callers
 * must pass them explicitly, even as null.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.items.Evidence
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Reference

/**
 * As a data class, equals, hashCode, toString and copy use only these constructor parameters.
 * resourceType, declared in the body, is left out of them.
 */
data class ContainedCondition(override val id: String?,
                              override val contained: List<FhirResource> = emptyList(),
                              override val extension: List<Extension> = emptyList(),
                              override val category: List<ConditionCategory> = emptyList(),
                              override val subject: Reference?,
                              override val code: ConditionContractCode?,
                              override val verificationStatus: ConditionVerificationStatus?,
                              override val clinicalStatus: ConditionClinicalStatus?,
                              override val bodySite: List<ConditionBodySite> = emptyList(),
                              override val onsetPeriod: Period?,
                              override val evidence: List<Evidence> = emptyList(),
                              override val asserter: Reference?
) : ConditionContract {
    /**
     * This value is fixed to the Condition type string from FhirResourceType rather than taken
     * from the constructor, so every instance reports the same resourceType.
     */
    override val resourceType: String = FhirResourceType.CONDITION.resourceType
}
