/*
 * Holds one ambulant claim as an immutable data class that carries its identifiers, claim type,
 * billing period, practitioner, organization, date, detail entries, total and diagnoses, plus the
 * server flag and meta required by the three provider interfaces. The practitioner and
 * organization are kept whole, and the name and profession properties below are derived from them.
 */
package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Money
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import org.threeten.bp.ZonedDateTime

/**
 * Domain model of an ambulant claim.
 * */
data class AmbulantClaim(
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    val type: AmbulantClaimType?,
    val billablePeriod: Period?,
    val provider: Practitioner?,
    val organization: Organization?,
    val date: ZonedDateTime?,
    val ambulantClaimDetail: List<AmbulantClaimDetail>,
    val total: Money?,
    val diagnosis: List<Diagnosis>,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {

    /**
     * Recomputed on each read and not a constructor parameter, so it takes no part in equals,
     * hashCode or copy; null when organization or its name is null.
     */
    val organizationName: String?
        get() = organization?.name

    /**
     * Null whenever provider is absent.
     */
    val providerName: HumanName?
        get() = provider?.name

    /**
     * Walks provider, qualification, code and text with safe calls, so a practitioner without a
     * qualification yields null instead of throwing.
     */
    val providerProfession: String?
        get() = provider?.qualification?.code?.text
}
