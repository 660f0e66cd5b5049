/*
 * Groups the hospital claims of one encounter, each either a claim or an EgaError.
 */
package com.ibm.ega.android.claim.models.items

import arrow.core.Either
import com.ibm.ega.android.common.EgaError

data class HospitalClaimsByEncounter(
    val encounterId: String,
    val hospitalClaims: List<Either<EgaError, HospitalClaim>>
)
