/*
 * Maps a DentalClaimDTO into a DentalClaim one way only, because from always throws. Unlike the
 * other claim converters, it builds the type TermInfo and the treatments inline from raw coded
 * fields, reading .decoded on each. Only names, information, money and period go through injected
 * converters. Where the DTO holds several codings, names or qualifications, only the first one is
 * used.
 */
package com.ibm.ega.android.claim.converter

import com.ibm.ega.android.claim.models.dto.DentalClaimDTO
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.claim.models.items.DentalClaimTreatment
import com.ibm.ega.android.communication.converter.HumanNameConverter
import com.ibm.ega.android.communication.converter.InformationConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.MoneyConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.models.items.TermInfo
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DentalClaimConverter @Inject internal constructor(
        private val humanNameConverter: HumanNameConverter,
        private val informationConverter: InformationConverter,
        private val moneyConverter: MoneyConverter,
        private val periodConverter: PeriodConverter
) : ModelConverter<DentalClaimDTO, DentalClaim> {

    override fun from(objOf: DentalClaim) = throw UnsupportedOperationException("DentalClaim can not be converted to DentalClaimDTO")

    override fun to(objFrom: DentalClaimDTO): DentalClaim {
        val resource = objFrom
        val claimCaseId = resource.id ?: "NONE"
        val type = resource.type?.let {
            // Code and display come from the first coding only. The text comes from the concept
            // itself, so a type without any coding still keeps its text.
            TermInfo(it.coding?.firstOrNull()?.code?.decoded,
                    it.coding?.firstOrNull()?.display?.decoded,
                    it.text?.decoded)
        }
        val billablePeriod = resource.billablePeriod?.let { periodConverter.to(it) }
        // Every name is converted but only the first is kept. A missing or empty name list gives a
        // null provider.
        val provider = resource.provider?.name?.map(humanNameConverter::to)?.firstOrNull()
        // The profession is the text of the first qualification's code. It is null when there is
        // no qualification or that text is absent.
        val providerProfession = resource.provider?.qualification?.map { it.code?.text?.decoded }?.firstOrNull()
        // Same end-or-start rule as the ambulant service date. For example, start set with end
        // null yields the start.
        val datePayment = (resource.billablePeriod?.let { it.end ?: it.start }?.decoded)?.toZonedDateTime()
        // Each item becomes a treatment built from its first service code, service text, quantity
        // value and net amount, each null when absent. A missing item list gives an empty list.
        val treatments = resource.item?.map {
            DentalClaimTreatment(
                    it.service?.coding?.firstOrNull()?.code?.decoded,
                    it.service?.text?.decoded,
                    it.quantity?.value?.decoded,
                    it.net?.let { net -> moneyConverter.to(net) }
            )
        } ?: emptyList()
        val total = resource.total?.let {
            moneyConverter.to(it)
        }
        // Missing information yields an empty list rather than null.
        val information = resource.information?.map(informationConverter::to) ?: emptyList()

        return DentalClaim(claimCaseId, type, provider, billablePeriod, providerProfession, datePayment, treatments, total, information)
    }

}
