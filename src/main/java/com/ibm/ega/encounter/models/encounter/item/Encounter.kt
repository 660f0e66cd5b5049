package com.ibm.ega.encounter.models.encounter.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

/*
    Define what a healthcare facility (or part of one) has provided.

    Example: Examination, diagnosis, planning of treatment, administration of medication, implantation of a device, inpatient stay...
 */
data class Encounter(
    /*
        Unique internal identifier for an encounter.
     */
    override val localIdentifier: String,
    /*
        Identifier(s) by which this encounter is known.
     */
    override val identifier: String = "NONE",
    /*
        Concept representing the nature or type of encounter.

        Examples: Pharmacy visit, hospital visit...
     */
    var type: CodeableConcept? = null,
    /*
        Time period during which the patient was present at the encounter.
     */
    val period: Period? = null,
    /*
        Encounter status.
     */
    val status: EncounterStatus? = null,
    /*
        Optional practitioner data.
     */
    val practitioner: Practitioner?,
    /*
        Optional organization data.
     */
    val organization: Organization?,
    /*
        Optional hospital data.
     */
    val hospital: HospitalData? = null,
    /*
        Server state of this encounter.
     */
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    /*
        About this encounter.
     */
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, IsCompleteProvider {

    /**
     * A [Practitioner] must be connected to the [Encounter]
     */
    override val isComplete = practitioner != null

    /**
     * An encounter made here has no practitioner or organization, so isComplete is false until a
     * copy with a practitioner is made; copy() runs the constructor again, which recomputes
     * isComplete. The identifier becomes "NONE", and the serverFlag is Preparing instead of the
     * Empty default. Type, period, status, hospital data and meta stay null.
     */
    companion object {
        /**
         * Creates an [Encounter] with a specific local ID.
         */
        fun create(
            localId: String
        ) = Encounter(
            localIdentifier = localId,
            practitioner = null,
            organization = null,
            serverFlag = ServerFlag.Preparing
        )
    }
}
