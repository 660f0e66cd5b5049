/*
 * Holds one dental claim as a flat data class: it stores provider name and profession directly,
 * rather than deriving them from a practitioner, and implements only ServerFlagProvider.
 */
package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Information
import com.ibm.ega.android.communication.models.items.Money
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.communication.models.items.TermInfo
import org.threeten.bp.ZonedDateTime

/**
 * Only identifier ("NONE") and serverFlag (ServerFlag.Empty) have defaults, so every other
 * argument, including the nullable ones, must be passed explicitly.
 */
data class DentalClaim(
    val identifier: String = "NONE",
    val termInfo: TermInfo?,
    val providerName: HumanName?,
    val billablePeriod: Period?,
    val providerProfession: String?,
    val datePayment: ZonedDateTime?,
    val treatmentList: List<DentalClaimTreatment>,
    val total: Money?,
    val informationList: List<Information>,
    override val serverFlag: ServerFlag = ServerFlag.Empty
) : ServerFlagProvider
