/*
 * Builds a self-signed X.509 v3 certificate for an RSA key pair with Bouncy Castle: one name
 * serves as subject and issuer, the pair's private key signs it, and the result is converted to a
 * JCA certificate.
 */
package com.ibm.ega.encryption.engine

import java.math.BigInteger
import java.security.KeyPair
import java.security.cert.X509Certificate
import java.util.Date
import java.util.concurrent.TimeUnit
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

/**
 * Makes the self-signed certificate a key store needs to hold a private key next to it.
 */
class CertificateGenerator {

    fun generate(keyPair: KeyPair): X509Certificate {
        val now = System.currentTimeMillis()
        val subject = X500Name(SUBJECT)
        // The serial is the creation time in milliseconds. Validity starts one day before now and
        // ends VALIDITY_DAYS later, so a clock up to a day behind already accepts it.
        val builder = JcaX509v3CertificateBuilder(
            subject,
            BigInteger.valueOf(now),
            Date(now - TimeUnit.DAYS.toMillis(1)),
            Date(now + TimeUnit.DAYS.toMillis(VALIDITY_DAYS)),
            subject,
            keyPair.public
        )
        val signer = JcaContentSignerBuilder(SIGNATURE_ALGORITHM).build(keyPair.private)
        return JcaX509CertificateConverter().getCertificate(builder.build(signer))
    }

    private companion object {
        const val SUBJECT = "CN=EGA key"
        const val SIGNATURE_ALGORITHM = "SHA256withRSA"
        /**
         * 365 × 30 = 10950 days, about thirty years not counting leap days.
         */
        const val VALIDITY_DAYS = 365L * 30
    }
}
