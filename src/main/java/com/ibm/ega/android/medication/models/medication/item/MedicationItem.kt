/*
 * Holds one medication entry with optional drug, prescriber, pharmacy and hand-over details, plus
 * identity, metadata and server state from the interfaces it implements. Completeness is computed
 * once at construction and exposed through isComplete, and headerText builds a display title from
 * quantity and trade name.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.medication.models.form.MedicationForm
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * Main medication item
 */
data class MedicationItem(
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    val quantity: Quantity? = null,
    val isOverTheCounter: Boolean? = null,
    val authoredOn: LocalDate? = null,
    val tradeName: String? = null,
    val form: MedicationForm? = null,
    val manufacturer: String? = null,
    val pzn: String? = null,
    val ingredients: Ingredients = Ingredients(),
    val packageSize: Quantity? = null,
    val prescriber: Practitioner? = null,
    val prescriptionOnBehalfOf: Organization? = null,
    val pharmacy: Pharmacy? = null,
    val whenHandedOver: ZonedDateTime? = null,
    val note: String? = null,
    val isDataFromDataService: Boolean = false,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider,
    IsCompleteProvider {

    /**
     * Evaluated once when the item is built, because every field is a val: true only when
     * tradeName is neither null nor empty and whenHandedOver is set.
     */
    private val complete: Boolean =
            !tradeName.isNullOrEmpty() && whenHandedOver != null

    override val isComplete: Boolean get() = complete

    /**
     * Quantity text is prefixed only when it exists and is not "1": valueText "2" with tradeName
     * "X" gives "2 x X", and a null tradeName gives "2 x ".
     */
    fun headerText(): String {
        return when {
            (quantity != null) && (quantity.valueText != "1") -> "${quantity.valueText} x ${tradeName
                ?: ""}"
            else -> tradeName ?: ""
        }
    }


    companion object {
        /**
         * A new item carries only its local id and the Preparing flag, with all other fields at
         * their defaults.
         */
        fun create(localId: String): MedicationItem {
            return MedicationItem(localIdentifier = localId, serverFlag = ServerFlag.Preparing)
        }

        const val NA = "n.a."
    }
}
