package com.ibm.ega.android.kvconnect.data.repositories.kvconnect

import java.io.StringWriter

import org.bouncycastle.openssl.jcajce.JcaPEMWriter
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.util.io.pem.PemObject

/**
 * Encodes this certificate signing request as a PEM string.
 */
internal fun PKCS10CertificationRequest.toPemString(): String {
    // "CERTIFICATE REQUEST" is the standard PEM label for a PKCS#10 request.
    val pemObject = PemObject("CERTIFICATE REQUEST", encoded)
    val output = StringWriter()

    JcaPEMWriter(output).let {
        it.writeObject(pemObject)
        // Closing the PEM writer flushes the encoded text into the StringWriter before it is read.
        it.close()
    }
    output.close()

    return output.toString()
}
