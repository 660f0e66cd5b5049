package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import org.threeten.bp.ZonedDateTime

/**
 * Information about the administration of a medication to a patient.
 */
data class MedicationAdministration(

    /**
     * Reference to the patient who the medication was administered to.
     */
    val subject: Reference,

    /**
     * The patient that was contained in this medication administration.
     */
    val contained: Patient,

    /**
     * A status that describes whether the medication administration is currently required to be taken, whether is was taken, or why it was not taken.
     */
    val status: String,

    /**
     * Reference to the [Medication] resource this administration refers to.
     */
    val medicationReference: Reference,

    /**
     * Specifies when the medication was or was intended to be extracted.
     */
    val effectiveDateTime: ZonedDateTime? = null,

    /**
     * Data describing how the medication was used.
     */
    val dosage: Dosage? = null,

    /**
     * The unique server side id of this medication list entry on the server.
     */
    override val identifier: String,

    /**
     * The local id of this medication list entry on the device.
     */
    override val localIdentifier: String,

    /** Revision of the resource */
    val revision: String? = null,

    /**
     * MetaProvider data, used by some servers to provide additional information about a resource.
     */
    override val meta: Meta? = null,

    /**
     * The dosage of the medication administration, delivered as a dosageExtension list.
     */
    val dosageExtension: List<Extension> = emptyList(),

    /**
     * The server flag of this object.
     */
    override val serverFlag: ServerFlag
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider
