/*
 * Parses a signed S/MIME multipart and pairs each signer with a certificate from the message's own
 * store. For each signer, a Selector accepts certificates whose issuer and serial number equal the
 * signer's identifier, and the first match is returned, keeping signer order.
 */
package com.ibm.ega.android.common.types

import javax.mail.internet.MimeMultipart
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cms.SignerInformation
import org.bouncycastle.mail.smime.SMIMESigned
import org.bouncycastle.util.Selector

fun MimeMultipart.extractCertificates(): List<Pair<SignerInformation, X509CertificateHolder>> {
    val signedMail = SMIMESigned(this)
    val store = signedMail.certificates
    val signers = signedMail.signerInfos
    return signers.map { signer ->
        val matchConverter = object : Selector<X509CertificateHolder> {
            override fun clone(): Any = this

            override fun match(obj: X509CertificateHolder?): Boolean {
                if (obj == null) {
                    return false
                }
                val isSigningCert = IssuerAndSerialNumber(obj.toASN1Structure())
                return isSigningCert.name == signer.sid.issuer && isSigningCert.serialNumber.value == signer.sid.serialNumber
            }
        }
        // getMatches returns an untyped collection, so filterIsInstance narrows it to certificate
        // holders.
        val certHolderList = store.getMatches(matchConverter).filterIsInstance<X509CertificateHolder>()

        return@map signer to certHolderList.iterator().next()
    }
}
