package com.ibm.ega.android.common.util

import java.io.StringWriter
import java.security.PrivateKey
import java.security.cert.X509Certificate
import org.bouncycastle.openssl.jcajce.JcaPEMWriter

/**
 * Utils to convert [PrivateKey] and [X509Certificate] into their PEM String formats.
 */
object PEMUtils {

    /**
     * Returns this [PrivateKey] as a PEM String.
     *
     * @return this [PrivateKey] as a PEM String
     */
    fun toPem(privateKey: PrivateKey): String =
        StringWriter().also {
            // flush pushes the buffered PEM text into the StringWriter before close. Closing a
            // StringWriter has no effect, so toString still returns the written text.
            JcaPEMWriter(it).apply {
                writeObject(privateKey)
                flush()
                close()
            }
        }.toString()

    /**
     * Returns this [X509Certificate] as a PEM String.
     *
     * @return this [X509Certificate] as a PEM String
     */
    fun toPem(certificate: X509Certificate): String =
        StringWriter().also {
            // Same sequence as for the private key: flush first so no PEM text is left in the
            // writer's buffer.
            JcaPEMWriter(it).apply {
                writeObject(certificate)
                flush()
                close()
            }
        }.toString()

}
