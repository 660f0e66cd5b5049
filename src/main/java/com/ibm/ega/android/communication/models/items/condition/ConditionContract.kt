/*
 * Defines the clinical fields shared by condition models. Condition and
 * ConditionEncounterDiagnosis implement it by delegating to a wrapped instance, and
 * ConditionResource extends it.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Evidence
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Reference

/**
 * Collections are non-null, so absent ones are empty lists; single values may be missing.
 */
interface ConditionContract : FhirResource {
    val asserter: Reference?
    val bodySite: List<CodeableConcept>
    /**
     * These are typed as ConditionCategory wrappers, while bodySite above holds plain
     * CodeableConcept values.
     */
    val category: List<ConditionCategory>
    /**
     * Null means no clinical status is present.
     */
    val clinicalStatus: ConditionClinicalStatus?
    val code: ConditionContractCode?
    val contained: List<FhirResource>
    val evidence: List<Evidence>
    val extension: List<Extension>
    val onsetPeriod: Period?
    val subject: Reference?
    val verificationStatus: ConditionVerificationStatus?
}
