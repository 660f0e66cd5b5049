/*
 * Bundles an encounter with its hospital claims and procedures. Each list entry is either a result
 * or an EgaError, so failed entries sit beside successful ones.
 */
package com.ibm.ega.android.claim.models.items

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.encounter.models.encounter.item.Encounter

data class HospitalDetail(
    val encounter: Encounter,
    val hospitalClaim: List<Either<EgaError, HospitalClaim>>,
    val procedure: List<Either<EgaError, Procedure>>
)
