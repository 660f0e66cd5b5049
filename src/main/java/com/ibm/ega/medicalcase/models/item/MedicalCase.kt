/*
 * Models a medical case that holds its descriptive fields and a list of entries, and reports
 * completeness based only on whether a name is present; entries are matched by object id, and the
 * companion factory builds an unnamed draft that starts out incomplete.
 */
package com.ibm.ega.medicalcase.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

data class MedicalCase(
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    val name: String?,
    val note: String?,
    val color: String?,
    val image: String?,
    val insuranceProviderInfo: String?,
    val medicalCaseEntries: List<MedicalCaseEntry>?,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) :
    EgaIdentifierProvider,
    MetaProvider,
    ServerFlagProvider,
    IsCompleteProvider {

    /**
     * Evaluated once at construction, so a null, empty or whitespace-only name marks the case
     * incomplete, and only copy() with a new name can change it.
     */
    private val isNameComplete = !name.isNullOrBlank()

    override val isComplete: Boolean
        get() = isNameComplete

    /**
     * Determines if the medical case contains the given medical case entry, by the unique entry object id
     */
    fun hasEntry(objectId: String): Boolean {
        // A null entry list yields false.
        return medicalCaseEntries?.any { it.objectId == objectId } ?: false
    }

    companion object {
        /**
         * The name is blank here, so a new draft reports isComplete false until it is named.
         */
        fun create(localId: String): MedicalCase {
            return MedicalCase(
                localIdentifier = localId,
                name = "",
                insuranceProviderInfo = null,
                note = null,
                color = null,
                image = null,
                medicalCaseEntries = listOf(),
                serverFlag = ServerFlag.Preparing
            )
        }
    }

}
