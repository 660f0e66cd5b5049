/*
 * Serializable description of the object a medical case entry links to, carried in argument
 * bundles under ARG_ENTRY_LINK.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow.link

import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.medicalcase.models.ObjectType
import java.io.Serializable

data class MedicalCaseEntryLink(
    val objectId: String,
    val objectType: ObjectType,
    val meta: Meta,
    val title: String,
    val subtitle: String?
) : Serializable {

    companion object {
        /**
         * Java serialization version; keep it in step with field changes.
         */
        const val serialVersionUID: Long = 1
    }
}
