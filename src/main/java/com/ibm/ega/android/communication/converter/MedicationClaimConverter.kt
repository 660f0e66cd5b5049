/*
 * Reads medication claims from their DTO form only; the reverse direction always throws.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.MedicationClaimDTO
import com.ibm.ega.android.communication.models.items.MedicationClaim
import com.ibm.ega.android.communication.models.items.MedicationClaimDetail
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationClaimConverter @Inject constructor(
    private val moneyConverter: MoneyConverter
) : ModelConverter<MedicationClaimDTO, MedicationClaim> {

    /**
     * Always throws UnsupportedOperationException, which fromEither turns into a Left.
     */
    override fun from(objOf: MedicationClaim): MedicationClaimDTO =
        throw UnsupportedOperationException("MedicationClaim can not be converted to MedicationClaimDTO")

    override fun to(objFrom: MedicationClaimDTO): MedicationClaim {
        return MedicationClaim(
            identifier = objFrom.id ?: "none",
            // details of the first item, ordered by sequence; details without sequence go last
            detail = objFrom.item?.firstOrNull()?.detail?.map {
                // Each detail is paired with its sort key and the key is discarded after sorting.
                // sortedBy is stable, so details with the same sequence keep their input order. A
                // missing id becomes "none", and a missing item or detail list gives an empty
                // list.
                MedicationClaimDetail(
                    text = it.service?.text?.decoded,
                    money = it.net
?.let(moneyConverter::to)) to (it.sequence ?: Int.MAX_VALUE)
            }?.sortedBy { it.second }?.map { it.first } ?: emptyList()
        )
    }
}
