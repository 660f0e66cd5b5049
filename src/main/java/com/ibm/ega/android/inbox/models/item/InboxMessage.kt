/*
 * Holds one inbox message: its document, the link to that document, the client it is addressed to
 * and a vendor type. If the local and server identifiers are not given, both take the id.
 */
package com.ibm.ega.android.inbox.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.document.models.document.Document

/**
 * document is the only mutable property, and serverFlag defaults to ServerFlag.Empty.
 */
data class InboxMessage(
    val id: String,
    var document: Document,
    val documentLink: String,
    val clientId: String,
    val documentVendorType: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val localIdentifier: String = id,
    override val identifier: String = id
) : ServerFlagProvider,
    EgaIdentifierProvider
