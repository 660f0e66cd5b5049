/*
 * Activation Framework content handlers that let JavaMail read and write S/MIME parts. Each PKCS#7
 * handler is bound to one MIME type through its constructor and, on reading, returns the part's
 * raw input stream. The multipart/signed handler wraps its data source in a MimeMultipart instead.
 * On writing, both accept their own part type or a byte array. A MessagingException is rewrapped
 * as IOException, the only checked exception the writeTo contract declares.
 */
package com.ibm.ega.android.common.smime.handlers

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import javax.activation.ActivationDataFlavor
import javax.activation.DataSource
import javax.mail.MessagingException
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMultipart

/**
 * Hands the raw bytes of a PKCS#7 part (signature or enveloped data) to the S/MIME parsers, and
 * writes such a part back from a body part, bytes or a stream.
 */
abstract class PKCS7ContentHandler(mimeType: String, description: String) : BaseContentHandler() {
    /**
     * One flavor per handler, built once per instance and handed out by dataFlavors.
     */
    private val flavors = arrayOf(ActivationDataFlavor(MimeBodyPart::class.java, mimeType, description))

    override val dataFlavors: Array<ActivationDataFlavor>
        get() = flavors

    /**
     * Reading does not parse: the caller gets the data source's stream, or null when there is no
     * source, and consuming and closing that stream is left to the caller.
     */
    @Throws(IOException::class)
    override fun getContent(ds: DataSource?): Any? = ds?.inputStream

    @Throws(IOException::class)
    override fun writeTo(obj: Any?, mimeType: String?, os: OutputStream?) {
        try {
            // An input stream is closed by use after copying, and also when os is null, in which
            // case nothing is copied. A null obj falls to the else branch.
            when (obj) {
                is MimeBodyPart -> obj.writeTo(os)
                is ByteArray -> os?.write(obj)
                is InputStream -> obj.use { input -> os?.let { input.copyTo(it) } }
                else -> throw IOException("Unknown object passed to PKCS7 content handler: ${obj?.javaClass?.name}")
            }
        } catch (e: MessagingException) {
            throw IOException("Exception writing PKCS7 content", e)
        }
    }
}

/**
 * The four PKCS#7 handlers differ only in the MIME type and description of their single flavor;
 * the x-prefixed variants cover the alternative type names.
 */
class pkcs7_signature : PKCS7ContentHandler("application/pkcs7-signature", "Signature")

class pkcs7_mime : PKCS7ContentHandler("application/pkcs7-mime", "Encrypted Data")

class x_pkcs7_signature : PKCS7ContentHandler("application/x-pkcs7-signature", "Signature")

class x_pkcs7_mime : PKCS7ContentHandler("application/x-pkcs7-mime", "Encrypted Data")

/**
 * A multipart/signed body as a MimeMultipart: the signed content and its signature part.
 */
class multipart_signed : BaseContentHandler() {
    private val flavors = arrayOf(ActivationDataFlavor(MimeMultipart::class.java, "multipart/signed", "Multipart Signed"))

    override val dataFlavors: Array<ActivationDataFlavor>
        get() = flavors

    @Throws(IOException::class)
    override fun getContent(ds: DataSource?): Any? = try {
        // Builds the multipart over the data source; a MessagingException from it becomes an
        // IOException.
        MimeMultipart(ds)
    } catch (e: MessagingException) {
        throw IOException("Exception constructing MimeMultipart", e)
    }

    @Throws(IOException::class)
    override fun writeTo(obj: Any?, mimeType: String?, os: OutputStream?) {
        try {
            // Unlike the PKCS#7 handlers, this handler does not accept an input stream, so one
            // ends in the else branch.
            when (obj) {
                is MimeMultipart -> obj.writeTo(os)
                is ByteArray -> os?.write(obj)
                else -> throw IOException("Unknown object passed to multipart/signed content handler: ${obj?.javaClass?.name}")
            }
        } catch (e: MessagingException) {
            throw IOException("Exception writing multipart/signed content", e)
        }
    }
}
