/*
 * Handles S/MIME and CMS data: it decrypts enveloped content with a private key, parses MIME
 * messages, checks signatures and checks that the signer certificate's e-mail address matches the
 * sender. On first access the object's init block registers content handlers in the global
 * JavaMail command map. Later calls such as MimeMessage.content and SMIMESigned look up those
 * handlers to read signed, pkcs7 and text parts. Each parsing function builds its own Session from
 * empty Properties, so that global map is the only state shared between calls.
 */
package com.ibm.ega.android.common.smime

import com.ibm.ega.android.common.errors.SignatureOwnershipException
import com.ibm.ega.android.common.errors.SignatureVerificationException
import com.ibm.ega.android.common.smime.handlers.HtmlTextContentHandler
import com.ibm.ega.android.common.smime.handlers.MultipartMixedContentHandler
import com.ibm.ega.android.common.smime.handlers.RFC822MessageContentHandler
import com.ibm.ega.android.common.smime.handlers.TextContentHandler
import com.ibm.ega.android.common.smime.handlers.XmlTextContentHandler
import com.ibm.ega.android.common.smime.handlers.multipart_signed
import com.ibm.ega.android.common.smime.handlers.pkcs7_mime
import com.ibm.ega.android.common.smime.handlers.pkcs7_signature
import com.ibm.ega.android.common.smime.handlers.x_pkcs7_mime
import com.ibm.ega.android.common.smime.handlers.x_pkcs7_signature
import com.ibm.ega.android.common.types.extractSubject
import com.ibm.health.common.logging.Lumber

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.AccessController
import java.security.PrivateKey
import java.security.PrivilegedAction
import java.security.cert.CertStore
import java.security.cert.CollectionCertStoreParameters
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.Properties

import javax.activation.CommandMap
import javax.activation.MailcapCommandMap
import javax.mail.Header
import javax.mail.Session
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

import org.bouncycastle.asn1.cms.IssuerAndSerialNumber
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cms.CMSEnvelopedDataParser
import org.bouncycastle.cms.CMSSignedDataParser
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient
import org.bouncycastle.i18n.ErrorBundle
import org.bouncycastle.mail.smime.SMIMEEnvelopedParser
import org.bouncycastle.mail.smime.SMIMESigned
import org.bouncycastle.mail.smime.validator.SignedMailValidator
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder
import org.bouncycastle.util.Selector

object SMimeHandler {

    /**
     * Runs once, when the object is first accessed, so the registrations exist before any function
     * below parses content; the cast throws ClassCastException if the default command map is not a
     * MailcapCommandMap.
     */
    init {
        val mc = CommandMap.getDefaultCommandMap() as MailcapCommandMap
        mapOf(
            "application/pkcs7-signature" to pkcs7_signature::class,
            "application/pkcs7-mime" to pkcs7_mime::class,
            "application/x-pkcs7-signature" to x_pkcs7_signature::class,
            "application/x-pkcs7-mime" to x_pkcs7_mime::class,
            "multipart/signed" to multipart_signed::class,
            "multipart/mixed" to MultipartMixedContentHandler::class,
            "message/rfc822" to RFC822MessageContentHandler::class,
            "text/plain" to TextContentHandler::class,
            "text/html" to HtmlTextContentHandler::class,
            "text/xml" to XmlTextContentHandler::class,
            "application/xml" to XmlTextContentHandler::class
        ).forEach {
            // Builds a mailcap entry such as "text/plain;; x-java-content-handler=" followed by
            // the fully qualified name of TextContentHandler.
            mc.addMailcap("${it.key};; x-java-content-handler=${it.value.qualifiedName}")
        }
        // The new map is installed inside doPrivileged, so under a security manager the check runs
        // against this code's own permissions rather than its callers'.
        AccessController.doPrivileged(PrivilegedAction<Any?> { installCommandMap(mc) })
    }

    /**
     * Returns null only to satisfy the PrivilegedAction<Any?> signature.
     */
    private fun installCommandMap(mc: MailcapCommandMap): Any? {
        CommandMap.setDefaultCommandMap(mc)
        return null
    }

    /**
     * Reads raw CMS enveloped data with no MIME wrapping and passes it to decryptContent, which
     * tries each recipient in turn.
     */
    fun decryptDocument(encryptedBytes: InputStream, privateKey: PrivateKey): ByteArray {
        val cms = CMSEnvelopedDataParser(encryptedBytes)
        return cms.decryptContent(privateKey)
    }

    fun decryptMail(encryptedMessage: InputStream, privateKey: PrivateKey): ByteArray {
        val props = Properties()
        val session = Session.getInstance(props)
        val msg = MimeMessage(session, encryptedMessage)

        // The MIME message's enveloped body is decrypted with the same recipient loop as
        // decryptDocument.
        val cms = SMIMEEnvelopedParser(msg)
        return cms.decryptContent(privateKey)
    }

    fun parseCmsDocument(cmsBytes: ByteArray): ByteArrayInputStream {
        val props = Properties()
        val session = Session.getInstance(props)
        val msg = MimeMessage(session, cmsBytes.inputStream())
        // rawInputStream gives the body without transfer decoding; the cast throws if the stream
        // is not a ByteArrayInputStream.
        return msg.rawInputStream as ByteArrayInputStream
    }

    fun parseCmsMail(encryptedMessage: ByteArray): MimeMultipart {
        val props = Properties()
        val session = Session.getInstance(props)
        val msg = MimeMessage(session, encryptedMessage.inputStream())
        // The content is built by the handler registered for the message's type; the cast throws
        // if that content is not multipart.
        return msg.content as MimeMultipart
    }

    fun parseExtension(mimeMessageRaw: ByteArray): String? {
        val props = Properties()
        val session = Session.getInstance(props)
        val message = MimeMessage(session, mimeMessageRaw.inputStream())
        // Takes the first header whose value contains "attachment" anywhere, whatever the header's
        // name.
        val attachmentHeader =
            message.allHeaders.toList().map { it as Header }.find { it.value.contains("attachment") }

        // For a value such as attachment; filename=report.pdf this returns "pdf"; a value with no
        // dot is returned whole; returns null if no header matched.
        return attachmentHeader?.value?.substringAfterLast(".")
    }

    fun parseSender(encryptedMessage: String): InternetAddress? {
        val props = Properties()
        val session = Session.getInstance(props)
        val encryptedInputStream = encryptedMessage.toByteArray().inputStream()
        val msg = MimeMessage(session, encryptedInputStream)

        // Null when there is no From header or its first address is not an InternetAddress.
        return msg.from?.firstOrNull() as? InternetAddress
    }

    fun verifyDocument(decryptedDocument: ByteArray): ByteArray {
        val cms = CMSSignedDataParser(
            JcaDigestCalculatorProviderBuilder()
                .setProvider("BC")
                .build(), decryptedDocument
        )
        // The parser streams its input, so the signed content must be read before signerInfos is
        // used; reading it here also lets the parser compute the digests.
        val decoded = cms.signedContent.contentStream.readBytes()

        // Consumes any rest of the content stream, so the digests cover all of it.
        cms.signedContent.drain()

        val signers = cms.signerInfos.signers
        // Without this check, data with no signers would be returned as if it were verified.
        if (signers.isEmpty()) {
            throw SignatureVerificationException()
        }

        signers.forEach { signer ->

            val cert = cms.certificates
                .getMatches(signer.sid)
                .firstOrNull()
            // A signer with no matching certificate counts as a failure; when several certificates
            // match, only the first is used.
            val verificationSuccess = if (cert == null) {
                false
            } else {
                signer.verify(
                    JcaSimpleSignerInfoVerifierBuilder(
                    ).build(cert as X509CertificateHolder)
                )
            }
            // Every signer must verify; the first failure throws, and the decoded content is
            // returned only if all pass.
            if (!verificationSuccess) {
                throw SignatureVerificationException()
            }
        }

        return decoded
    }

    fun verifyMail(
        decryptedMessage: ByteArray,
        certChain: List<X509Certificate>,
        sender: String? = null,
        validate: (SignedMailValidator.ValidationResult) -> Boolean = { it.isValidSignature }
    ) {
        val props = Properties()
        val session = Session.getInstance(props)

        // self-signed certificates of the chain act as trust anchors
        val trust = certChain.filter { it.issuerX500Principal == it.subjectX500Principal }.map { rootCert ->
            TrustAnchor(rootCert, null)
        }.toSet()
        // The whole chain, including the trust anchors, goes into the store so that the path
        // builder can find intermediate certificates.
        val certStore =
            CertStore.getInstance("Collection", CollectionCertStoreParameters(certChain))

        // If the chain holds no self-signed certificate, the trust set is empty and the
        // PKIXParameters constructor throws InvalidAlgorithmParameterException.
        val params = PKIXParameters(trust).apply {
            addCertStore(certStore)
        }

        val message = MimeMessage(session, decryptedMessage.inputStream())
        // A given sender replaces any Sender header before the validator reads the message.
        sender?.let { message.setHeader("Sender", it) }

        val validator =
            SignedMailValidator(message, params, CompatiblePKIXCertPathReviewer::class.java)
        val res = validator.signerInformationStore.signers
            .map { validator.getValidationResult(it) }

        // Fails when the message has no signers or when any result is rejected by validate, which
        // by default accepts a result only if isValidSignature is true.
        if (res.isEmpty() || !res.all(validate)) {
            res.forEach {
                val errors = it.errors
                // Logs the detail of each error in US English; errors that are not an ErrorBundle
                // are not logged.
                errors.forEach { error ->
                    (error as? ErrorBundle)?.let { bundle ->
                        Lumber.e { bundle.getDetail(Locale.US) }
                    }
                }
            }
            throw SignatureVerificationException()
        }
    }

    fun verifyOwnership(
        senderMailAddress: String?,
        messageDecrypted: MimeMultipart
    ) {
        try {
            // A null or blank sender fails before any parsing is done.
            if (senderMailAddress.isNullOrBlank())
                throw SignatureOwnershipException.MissingSenderMailAddressInHeaderException

            val signed = SMIMESigned(messageDecrypted)
            // For each signer, selects the certificates whose issuer and serial number equal the
            // signer's ID.
            val matchingCertificates = signed.signerInfos.signers.flatMap { information ->
                signed.certificates.getMatches(
                    object : Selector<X509CertificateHolder> {
                        // The selector holds no state of its own, so returning the same instance
                        // is enough for cloning.
                        override fun clone(): Selector<X509CertificateHolder> {
                            return this
                        }

                        override fun match(obj: X509CertificateHolder?): Boolean {
                            return if (obj != null) {
                                val certID = IssuerAndSerialNumber(obj.toASN1Structure())
                                certID.name == information.sid.issuer &&
                                        certID.serialNumber.value == information.sid.serialNumber
                            } else false
                        }
                    }
                )
            }.filterIsInstance<X509CertificateHolder>()

            // Collects the values of the emailAddress (E) attributes in the subjects of the
            // matching certificates.
            val subjectEmails = matchingCertificates.flatMap { certificateHolder ->
                val x509Cert = JcaX509CertificateConverter().getCertificate(certificateHolder)
                x509Cert.extractSubject()
                    .getRDNs(BCStyle.E)
                    .map { it.typesAndValues.toList() }
            }.flatten()
                .mapNotNull { it.value?.toString() }

            // Several addresses only cause a warning; the check below passes if any one of them
            // matches.
            if (subjectEmails.isEmpty()) throw SignatureOwnershipException.MissingSenderMailAdressInCertificateException
            else if (subjectEmails.size > 1) Lumber.w { "More than one sender mail address found" }

            // The comparison ignores case, using Locale.ROOT so that the result does not depend on
            // the device's language.
            if (subjectEmails.none { it.toUpperCase(Locale.ROOT) == senderMailAddress.toUpperCase(Locale.ROOT) }) {
                throw SignatureOwnershipException.SenderMailAddressMismatch
            }
        } catch (e: Throwable) {
            Lumber.e(e) { "Signer certificate does not match with the email sender" }
            throw e
        }
    }

    // returns the content of the first recipient that can be decrypted, else throws the first failure
    private fun CMSEnvelopedDataParser.decryptContent(privateKey: PrivateKey): ByteArray {
        val exceptions = mutableListOf<Exception>()
        // Recipients are tried in order, and the return inside forEach leaves the whole function
        // with the first content that decrypts.
        this.recipientInfos.recipients.forEach { recipient ->
            try {
                return recipient.getContent(JceKeyTransEnvelopedRecipient(privateKey))
            } catch (e: Exception) {
                exceptions.add(e)
            }
        }
        // If there are no recipients the list is empty, and first() throws NoSuchElementException.
        throw exceptions.first()
    }
}
