/*
 * Unwraps an inbound KVConnect mail and turns it into a domain message. decrypt peels three nested
 * S/MIME layers with the user's private key: it decrypts the outer envelope, verifies the outer
 * signature against the KVConnect chain, decrypts the inner envelope, then verifies the inner
 * signature and the sender's ownership. The DTO it returns carries the plain inner mail and the
 * outer signer's certificate. toItem is fed that DTO: it parses the mail, builds the sender from
 * the certificate's subject and writes the attachments to files in tempDir.
 */
package com.ibm.ega.android.kvconnect.data.repositories.kvconnect

import arrow.core.Either

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.android.common.smime.SMimeHandler
import com.ibm.ega.android.common.types.extractCertificates as extractCertificatesFromMail
import com.ibm.ega.android.common.types.extractSubject
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO
import com.ibm.health.common.logging.Lumber

import java.io.File
import java.io.IOException
import java.security.cert.X509Certificate
import java.util.Properties

import javax.mail.Session
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.mail.smime.validator.SignedMailValidator

/**
 * Transforms a provided DTO into a domain model [KVConnect.Message].
 * Furthermore provides the ability to decrypt and verify the presented [KvConnectMessageDTO]
 */
class KVConnectMessageTransformer(private val tempDir: File) {

    /**
     * Decrypt and verify signature of message
     * @param dto the KvConnectMessageDTO containing the email as [String]
     * @param using [EgaKeyPair] which is used to decrypt the provided message
     * @param kvConnectCertificateChain full chain of certificates
     * @return [Either.Right] containing the [KvConnectMessageDTO] dto with the decrypted and verified e-mail
     */
    fun decrypt(dto: KvConnectMessageDTO, using: EgaKeyPair, recipientCertificate: X509Certificate, kvConnectCertificateChain: List<X509Certificate>): Either<EgaError, KvConnectMessageDTO> {
        Lumber.d { logStartDecryptingEmail(dto) }

        // --- decrypt layer 1 ---
        Lumber.d { logDecryptingOuterMail() }
        // Each stage logs its own failure text and rethrows the original exception. Failures
        // therefore reach the caller as thrown exceptions, and this method only ever returns
        // Either.Right.
        val decrypted = try {
            SMimeHandler.decryptMail(dto.email.byteInputStream(), using.privateKey)
        } catch (exception: Throwable) {
            Lumber.e(exception) { logOuterDecryptionFailed() }
            throw exception
        }

        // --- verify and extract layer 2 ---
        Lumber.d { logVerifyAndExtractOuter() }
        val extractedMail = try {
            // The sender is parsed from the raw, still-encrypted mail headers and is nullable, so
            // a null address may be passed to verifyMail as the expected signer.
            val sender = SMimeHandler.parseSender(dto.email)
            SMimeHandler.verifyMail(decrypted, kvConnectCertificateChain, sender?.address)
            // The verified outer layer is parsed as a CMS signed mail; its first body part holds
            // the still-encrypted inner mail that is decrypted next.
            SMimeHandler.parseCmsMail(decrypted)
        } catch (exception: Throwable) {
            Lumber.e(exception) { logOuterVerification() }
            throw exception
        }

        // --- decrypt layer 3 ---
        Lumber.d { logDecryptingInner() }
        val decryptedMail = try {
            SMimeHandler.decryptMail(extractedMail.getBodyPart(0).inputStream, using.privateKey)
        } catch (exception: Throwable) {
            Lumber.e(exception) { logInnerDecryptionFailed() }
            throw exception
        }

        return try {
            // Throws unless the outer layer yields exactly one certificate.
            val certificateList = extractedMail.extractCertificates()
            // The inner mail must also carry exactly one certificate. Its first email address
            // becomes the expected inner signer, and a non-String entry yields null.
            val certificateBasedOnDecryptedMail = SMimeHandler.parseCmsMail(decryptedMail).extractCertificates().firstOrNull()?.let { certificate ->
                SignedMailValidator.getEmailAddresses(certificate).firstOrNull() as? String
            }

            Lumber.d { logVerifyInner() }
            // The inner signature is checked against the KVConnect chain extended by the outer
            // signer's certificate.
            SMimeHandler.verifyMail(decryptedMail, kvConnectCertificateChain + certificateList, certificateBasedOnDecryptedMail)

            Lumber.d { logVerifyOwnership() }
            SMimeHandler.verifyOwnership(SMimeHandler.parseSender(dto.email)?.address, extractedMail)

            Lumber.d { logFinishedDecryptingAndVerifying() }
            // certificateList.last() is the outer signer's certificate, which toItem later uses as
            // the sender identity; the id is kept from the input DTO.
            Either.Right(KvConnectMessageDTO(dto.id, String(decryptedMail), certificateList.last()))
        } catch (exception: Throwable) {
            Lumber.e(exception) { logInnerVerificationFailed() }
            throw exception
        }
    }

    /**
     * @param dto [KvConnectMessageDTO] which holds the email as [String]
     * @return [KVConnect.Message] model
     */
    fun toItem(dto: KvConnectMessageDTO): KVConnect.Message {
        // An empty Properties session is enough here because the mail is only parsed, never sent.
        val session = Session.getInstance(Properties())
        // The cast throws ClassCastException when the top-level content of the decrypted mail is
        // not multipart.
        val multipart = MimeMessage(
            session,
            dto.email.byteInputStream()
        ).content as MimeMultipart
        val senderCertificate = dto.senderCertificate
        // Attachments come from the multipart nested in the first body part. If that cannot be
        // read, extractMultipart logs and returns null, and the message gets null attachments.
        val extractedMultipart = multipart.extractMultipart()
        val subject = senderCertificate.extractSubject()

        return KVConnect.Message(
            identifier = dto.id,
            sender = KVConnect.Sender(
                address = subject.getRdnValue(BCStyle.EmailAddress),
                name = subject.getRdnValue(BCStyle.CN),
                certificate = senderCertificate
            ),
            attachments = extractedMultipart?.extractAttachments(tempDir)
        )
    }

    private fun createTempFile(tempDir: File, ofExtension: String): File {
        // Creates tempDir on demand. If the path still is not a directory afterwards, for example
        // because a plain file occupies it, an IOException is thrown before any file is made.
        // Files get the _doc prefix and the given extension.
        return tempDir.also { dir ->
            if (!dir.exists()) {
                dir.mkdirs()
            }
            if (!dir.isDirectory) {
                throw IOException("No such directory: ${dir.absolutePath}")
            }
        }.let { File.createTempFile("_doc", ".$ofExtension", it) }
    }

    private fun MimeMultipart.extractCertificates(): List<X509Certificate> {
        extractCertificatesFromMail()
            .also {
                if (it.isEmpty()) throw IllegalStateException("No certificate found in email")
                if (it.count() > 1) throw IllegalStateException("More than one certificate found in email")
            }
        return extractCertificatesFromMail()
            .map {
                // The second element of each extracted pair is a certificate holder, converted
                // here into a JCA X509Certificate.
                JcaX509CertificateConverter().getCertificate(it.second)
            }
    }

    private fun X500Name.getRdnValue(objectIdentifier: ASN1ObjectIdentifier): String {
        // Takes the first RDN for the attribute and its first value; an absent attribute throws an
        // index exception.
        return getRDNs(objectIdentifier)[0].first.value.toString()
    }

    private fun MimeMultipart.extractAttachments(tempDir: File): List<KvConnectAttachment> {
        val attachments = mutableListOf<KvConnectAttachment>()
        if (count > 0) {
            var index = 0
            // The do-while visits indices 0 to count-1; the count > 0 guard keeps it from reading
            // part 0 of an empty multipart.
            do {
                val mimePart = getBodyPart(index++) as MimeBodyPart
                val contentType = mimePart.contentType
                // Each FileType whose mimeType occurs in the part's content type saves the part to
                // its own temp file. A part matching two types is saved twice, and a part matching
                // none is skipped. A missing filename becomes an empty string.
                FileType.values().forEach {
                    if (contentType.contains(it.mimeType)) {
                        val file = createTempFile(tempDir, it.extension)
                        val filename = mimePart.fileName ?: ""
                        mimePart.saveFile(
                            file
                        )
                        attachments.add(KvConnectAttachment(filename, it, file = file))
                    }
                }
            } while (index < count)
        }
        return attachments
    }

    private fun MimeMultipart.extractMultipart(): MimeMultipart? {
        return try {
            this.getBodyPart(0).content as MimeMultipart
        } catch (e: Exception) {
            Lumber.e(e) { logCouldNotExtractContent() }
            null
        }
    }

    companion object {
        private val dtoType = object : TypeToken<KvConnectMessageDTO>() {}
        private val dtoListType = object : TypeToken<List<KvConnectMessageDTO>>() {}

        @JvmStatic
        private fun logStartDecryptingEmail(dto: KvConnectMessageDTO) = "Start decrypting and verifying email ${dto.id}"
        @JvmStatic
        private fun logDecryptingOuterMail() = "Decrypting outer mail"
        @JvmStatic
        private fun logFinishedDecryptingAndVerifying() = "Finished decrypting and verifying email"
        @JvmStatic
        private fun logInnerVerificationFailed() = "Inner verification failed"
        @JvmStatic
        private fun logOuterDecryptionFailed() = "Outer decryption failed"
        @JvmStatic
        private fun logVerifyAndExtractOuter() = "Verify and extract outer mail"
        @JvmStatic
        private fun logOuterVerification() = "Outer verification"
        @JvmStatic
        private fun logDecryptingInner() = "Decrypting inner mail"
        @JvmStatic
        private fun logInnerDecryptionFailed() = "Innter decryption failed"
        @JvmStatic
        private fun logVerifyInner() = "Verify inner mail"
        @JvmStatic
        private fun logVerifyOwnership() = "Verify ownership"
        @JvmStatic
        private fun logCouldNotExtractContent() = "Couldn't extract content"
    }
}
