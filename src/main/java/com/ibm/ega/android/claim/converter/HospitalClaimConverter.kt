/*
 * Maps a HospitalClaimDTO into a HospitalClaim one way only, because from always throws. Each
 * nested field is handed to its injected converter only when present. Items are converted through
 * ItemConverter and wrapped in HospitalClaimItem, keeping their input order without sorting. A
 * missing id becomes "NONE", and a missing item list becomes empty.
 */
package com.ibm.ega.android.claim.converter

import com.ibm.ega.android.claim.models.dto.HospitalClaimDTO
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.claim.models.items.HospitalClaimItem
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ItemConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.MoneyConverter
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.converter.ServerFlagConverter

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HospitalClaimConverter @Inject internal constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val itemConverter: ItemConverter,
    private val metaConverter: MetaConverter,
    private val moneyConverter: MoneyConverter,
    private val organizationConverter: OrganizationConverter,
    private val periodConverter: PeriodConverter,
    private val serverFlagConverter: ServerFlagConverter
) : ModelConverter<HospitalClaimDTO, HospitalClaim> {

    override fun from(objOf: HospitalClaim): HospitalClaimDTO {
        throw UnsupportedOperationException("HospitalClaims can not be created on the client and thus not mapped to a DTO")
    }

    override fun to(objFrom: HospitalClaimDTO): HospitalClaim {
        val claimId = objFrom.id ?: "NONE"
        val meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        val type = objFrom.type?.let { codeableConceptConverter.to(it) }
        val period = objFrom.billablePeriod?.let { periodConverter.to(it) }
        val item = objFrom.item?.map(itemConverter::to)?.map(::HospitalClaimItem) ?: emptyList()
        val total = objFrom.total?.let { moneyConverter.to(it) }
        val organization = objFrom.organization?.let { organizationConverter.to(it) }
        // Unlike the other fields, serverFlag is always computed. The converter receives
        // metaInformation and revision together as a Pair, and metaInformation may be null, so
        // ServerFlagConverter must handle an absent value.
        val serverFlag = serverFlagConverter.to(objFrom.metaInformation to objFrom.revision)

        // All arguments are positional and must follow the order of HospitalClaim's constructor.
        return HospitalClaim(claimId, meta, type, period, item, total, organization, serverFlag)
    }
}
