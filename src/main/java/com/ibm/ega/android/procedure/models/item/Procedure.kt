/*
 * Procedure holds one procedure record as an immutable data class and exposes its identifiers,
 * metadata and server flag through three provider interfaces. The companion factory builds a
 * placeholder with only a local id set. toReference turns any instance into a Reference that
 * points at its reference string.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import org.threeten.bp.ZonedDateTime

data class Procedure(
    override val localIdentifier: String,
    override val identifier: String,
    val status: ProcedureStatus?,
    val subject: Reference?,
    val context: Reference?,
    val definition: List<ActivityDefinition>,
    val code: CodeableConcept? = null,
    val category: Category? = null,
    override val serverFlag: ServerFlag,
    override val meta: Meta? = null,
    val date: ZonedDateTime? = null,
    val reference: String? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {

    // Display text is the title of the first definition that has one
    fun toReference(): Reference {
        // Either argument can be null: the reference when it was never set, and the title when the
        // definition list is empty or no entry has a title.
        return Reference(reference, definition.firstOrNull { it.title != null }?.title)
    }

    companion object {
        /**
         * Only the local id comes from the caller; the identifier is the literal "NONE", the
         * status is UNKNOWN, the definition list is empty and the server flag is Preparing. The
         * category wraps an empty coding list, so toReference on the result gives null for both
         * fields.
         */
        fun create(localId: String): Procedure {
            return Procedure(
                localIdentifier = localId,
                identifier = "NONE",
                status = ProcedureStatus.UNKNOWN,
                subject = null,
                context = null,
                definition = emptyList(),
                code = null,
                category = Category(CodeableConceptItem(emptyList(), "")),
                serverFlag = ServerFlag.Preparing
            )
        }
    }
}
