/*
 * Models one immunization record with vaccine code, reason code, date, practitioner and server
 * metadata, exposed through the shared identifier, meta, server-flag and completeness interfaces.
 * Completeness is derived once, at construction, and the companion factory builds a draft record
 * from optional plain codes.
 */
package com.ibm.ega.immunization.models.immunization

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import org.threeten.bp.LocalDate

data class Immunization(
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    val vaccineCode: ImmunizationVaccineCode,
    val patient: String?,
    val date: LocalDate?,
    val lotNumber: String?,
    val practitioner: Practitioner?,
    val encounter: Reference? = null,
    val note: String? = null,
    val reasonCode: ImmunizationReasonCode,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, IsCompleteProvider {
    override val isComplete: Boolean get() = complete

    /**
     * A record is complete only when the vaccine code is complete and a date is set. Because this
     * is declared in the class body, it takes no part in equals, hashCode or copy.
     */
    private val complete: Boolean = vaccineCode.isComplete && (date != null)

    companion object {
        // Every record made here has a null date, so its isComplete is false whatever vaccine is
        // passed. A missing plain code falls back to the empty code, and the server flag is
        // Preparing.
        fun create(
            localId: String,
            vaccine: VaccineCodePlain? = null,
            reason: ReasonCodePlain? = null
        ) = Immunization(
            localIdentifier = localId,
            vaccineCode = vaccine?.toImmunizationVaccineCode() ?: ImmunizationVaccineCode.empty,
            patient = null,
            date = null,
            lotNumber = "",
            practitioner = null,
            note = "",
            reasonCode = reason?.toImmunizationReasonCode() ?: ImmunizationReasonCode.empty,
            serverFlag = ServerFlag.Preparing
        )
    }
}
