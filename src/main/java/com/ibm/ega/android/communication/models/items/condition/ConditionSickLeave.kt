/*
 * Bundles a condition resource with sick-leave details: supporting evidence resources, an optional
 * organization, duration, practitioner and origin coding.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.FhirResource

/**
 * Kotlin `by` delegation forwards every ConditionResource member to the wrapped condition. An
 * instance can therefore stand in for a ConditionResource while carrying the extra fields, and
 * every extra except evidenceResources may be null.
 */
data class ConditionSickLeave(val condition: ConditionResource,
                              val evidenceResources: List<FhirResource>,
                              val organization: ContainedOrganization?,
                              val duration: Int?,
                              val practitioner: ContainedPractitioner?,
                              val conditionOrigin: Coding?) : ConditionResource by condition
