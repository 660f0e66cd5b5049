/*
 * Takes the payment date of the first dental claim that has one and returns its quarter; it never
 * returns null.
 */
package com.ibm.ega.android.claim.data.cacheprovider

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.common.types.sequence

class DentalClaimQuarterCacheProvider : (List<Either<EgaError, DentalClaim>>) -> Quarter {
    override fun invoke(list: List<Either<EgaError, DentalClaim>>): Quarter {
        val allDates = list.sequence().mapTo(arrayListOf()) { it.datePayment?.toLocalDate() }
        // An empty list, or a list with no payment dates, throws IllegalStateException here.
        val date = allDates.firstOrNull { it != null } ?: throw IllegalStateException("Date should not be empty.")

        return Quarter.from(date)
    }
}
