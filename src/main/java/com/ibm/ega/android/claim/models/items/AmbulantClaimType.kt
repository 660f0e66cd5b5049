package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.items.CodeableConcept

/**
 * Domain model of a claim type, delegating to the wrapped [CodeableConcept].
 * */
data class AmbulantClaimType(val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept
