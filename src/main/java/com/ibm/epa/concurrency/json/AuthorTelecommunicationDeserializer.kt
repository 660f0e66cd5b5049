/*
 * Jackson deserializer that reads an author telecommunication entry as a tree and binds it to the
 * e-mail or the phone subclass of AuthorTelecommunication. It decides by the fields present in the
 * node. The parser's codec must be an ObjectMapper, because the tree is converted through it.
 */
package com.ibm.epa.concurrency.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.ibm.epa.client.model.document.AuthorTelecommunication
import com.ibm.epa.client.model.document.AuthorTelecommunicationEmail
import com.ibm.epa.client.model.document.AuthorTelecommunicationPhone

import java.io.IOException

class AuthorTelecommunicationDeserializer<T>(private val clazz: Class<T>) : StdDeserializer<T>(clazz) {

    @Throws(IOException::class)
    override fun deserialize(parser: JsonParser?, context: DeserializationContext?): T {
        // Reads the whole current JSON object into a tree so its fields can be inspected before a
        // target class is chosen; the parser must not be null.
        val mapper = parser!!.codec.readTree<JsonNode>(parser)
        val codec = parser.codec as ObjectMapper
        // Entries carrying an e-mail address are e-mail contacts, all others are phone contacts
        return if (mapper.has("emailAddress")) {
            // The clazz given to the constructor only feeds the StdDeserializer base, and the
            // result class comes from the node alone.
            codec.treeToValue(mapper, AuthorTelecommunicationEmail::class.java) as AuthorTelecommunication as T
        } else {
            codec.treeToValue(mapper, AuthorTelecommunicationPhone::class.java) as AuthorTelecommunication as T
        }
    }
}
