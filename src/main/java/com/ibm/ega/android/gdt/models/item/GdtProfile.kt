/*
 * Holds a GDT profile record with its local and server identifiers, a client id, a server flag and
 * optional meta, all exposed through three provider interfaces.
 */
package com.ibm.ega.android.gdt.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

data class GdtProfile(
    override val localIdentifier: String,
    override val identifier: String,
    val clientId: String,
    override val serverFlag: ServerFlag,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {
    companion object {
        /**
         * Builds an unsaved profile where only the local id is real: identifier is the placeholder
         * "NONE", clientId is empty and the flag is Preparing.
         */
        fun create(localId: String) = GdtProfile(
            localIdentifier = localId,
            identifier = "NONE",
            clientId = "",
            serverFlag = ServerFlag.Preparing
        )
    }
}
