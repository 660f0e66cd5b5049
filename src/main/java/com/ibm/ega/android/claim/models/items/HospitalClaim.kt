/*
 * Models one hospital claim with its type, billable period, items, total and organization. It also
 * exposes meta and server-flag data through the provider interfaces it implements.
 */
package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Money
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

data class HospitalClaim(
    val identifier: String = "NONE",
    override val meta: Meta? = null,
    val type: CodeableConcept?,
    val billablePeriod: Period?,
    val items: List<HospitalClaimItem>,
    val total: Money?,
    val organization: Organization?,
    override val serverFlag: ServerFlag = ServerFlag.Empty
) : MetaProvider, ServerFlagProvider, IsCompleteProvider {
    /**
     * Always true, so every HospitalClaim reports itself complete, whichever nullable fields are
     * set.
     */
    override val isComplete = true
}
