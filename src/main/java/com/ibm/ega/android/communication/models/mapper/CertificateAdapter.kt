/*
 * Lets Gson read and write X509Certificate values as single JSON strings. Reading turns the string
 * into bytes through Base64Provider.to and parses them with a CertificateFactory. Writing takes
 * the certificate's encoded bytes and turns them into a string through Base64Provider.from.
 */
package com.ibm.ega.android.communication.models.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.encryption.Base64Provider
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 *  The CertificateAdapter auto-magically convert JSON-Encoded [String]s to [X509Certificate]s and vice-versa
 *
 */
class CertificateAdapter :
    JsonSerializer<X509Certificate>,
    JsonDeserializer<X509Certificate> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): X509Certificate {
        // generateCertificate fails with a CertificateException when these bytes are not a
        // certificate it can parse.
        val encodedCert = Base64Provider.to(json.asString)

        // The cast expects the factory to yield an X509Certificate; any other Certificate type
        // ends in a ClassCastException.
        return CertificateFactory.getInstance("X509")
            .generateCertificate(ByteArrayInputStream(encodedCert)) as X509Certificate
    }

    override fun serialize(src: X509Certificate, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(Base64Provider.from(src.encoded))

}
