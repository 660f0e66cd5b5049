/*
 * Finds the first successful ambulant claim result that has a date and returns its quarter, or
 * null when no such claim exists.
 */
package com.ibm.ega.android.claim.data.cacheprovider

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.types.getOrNull

class AmbulantQuarterCacheProvider :
    (List<Either<EgaError, AmbulantClaim>>) -> Quarter? {

    override fun invoke(items: List<Either<EgaError, AmbulantClaim>>): Quarter? {
        // Entries for which getOrNull() gives no claim, and claims without a date, are both passed
        // over.
        val firstClaim = items.firstOrNull { it.getOrNull()?.date != null }
        val firstItem = firstClaim?.getOrNull()

        return firstItem?.date?.toLocalDate()?.let {
            Quarter.from(it)
        }
    }
}
