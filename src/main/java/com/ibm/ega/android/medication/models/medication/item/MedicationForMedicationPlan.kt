package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.health.common.annotations.KeepFields

/**
 * A [MedicationForMedicationPlan] describes the basics of a medication.
 */
data class MedicationForMedicationPlan(
    /**
     * The contained organizations, e.g. the manufacturer of the medication.
     */
    val contained: List<ContainedOrganization> = emptyList(),

    /**
     * A [MedicationCode] describing a codeable concept about a medication, e.g. the pzn.
     */
    val code: MedicationCode? = null,

    /**
     * A [MedicationForm] describing how the medication is prepared or rendered in a format that can be dispensed or administered.
     */
    val form: MedicationForm? = null,

    /**
     * Reference to the organization that is the manufacturer of the medication.
     */
    val manufacturerReference: Reference? = null,

    /**
     * The [ingredient]s a [MedicationForMedicationPlan] includes.
     */
    val ingredient: List<Ingredient> = emptyList(),

    /**
     * Whether the [MedicationForMedicationPlan] is licensed as an Over-The-Counter-Drug or not.
     */
    val isOverTheCounter: Boolean? = null,

    /**
     * The [Extension]s of a medication.
     */
    val extension: List<Extension> = emptyList(),

    val status: String? = null,

    /** Revision of the resource */
    val revision: String? = null,

    /**
     * A package is a group of identical items for sale (GTIN).
     */
    val `package`: Package? = null,

    override val identifier: String = "NONE",

    override val localIdentifier: String = "NONE",

    override val meta: Meta? = null,

    override val serverFlag: ServerFlag = ServerFlag.Empty
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, KeepFields {

    /**
     * The tradeName describes the medication commercial name, e.g. ASPIRIN.
     * Falls back to the text of the first package content.
     */
    val tradeName: String? =
        code?.text ?: `package`?.content?.firstOrNull()?.itemCodeableConcept?.text


    /**
     * The associated manufacturer gets looked up in [contained] via [manufacturerReference].
     */
    val manufacturer: ContainedOrganization? get() = contained.find { manufacturerReference?.id == it.id && it.id != null }

    /**
     * The listed pzn of a specific medication.
     */
    val pzn: String? get() = code?.pzn?.padStart(8, '0')
}
