/*
 * Groups the data shapes exchanged with the message service: references that identify messages on
 * the server, full messages with their sender and attachments, and the registered user's profile.
 * Every nested type implements KeepFields.
 */
package com.ibm.ega.android.kvconnect.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.health.common.annotations.KeepFields
import java.security.cert.X509Certificate

class KVConnect {

    /**
     * Message reference. Used to retrieve messages that a user has received.
     *
     * @property id KV Connect message reference id.
     */
    data class MessageReference(
        val id: String
    ) : KeepFields

    /**
     * localIdentifier defaults to the server identifier and serverFlag to ServerFlag.Empty.
     * Attachments may be null as well as empty.
     */
    data class Message(
        override val identifier: String,
        val sender: Sender,
        val attachments: List<KvConnectAttachment>?,
        override val localIdentifier: String = identifier,
        override val serverFlag: ServerFlag = ServerFlag.Empty
    ) : EgaIdentifierProvider,
        ServerFlagProvider,
        KeepFields

    data class Sender(
        val address: String,
        val name: String,
        val certificate: X509Certificate
    ) : KeepFields

    /**
     * The certificate is a parsed X509Certificate, while certificateChain keeps the chain as plain
     * strings.
     */
    data class Profile(
        val uid: String,
        val email: String,
        val certificate: X509Certificate,
        val certificateChain: List<String>
    ) : KeepFields
}
