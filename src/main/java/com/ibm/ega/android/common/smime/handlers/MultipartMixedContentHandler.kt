/*
 * Lets the activation framework treat multipart/mixed data as a Multipart: reading parses the data
 * source into a MimeMultipart, and writing serializes a Multipart back to the given stream.
 */
package com.ibm.ega.android.common.smime.handlers

import java.io.IOException
import java.io.OutputStream
import javax.activation.ActivationDataFlavor
import javax.activation.DataSource
import javax.mail.MessagingException
import javax.mail.Multipart
import javax.mail.internet.MimeMultipart

/**
 * DataContentHandler for multipart/mixed
 */
class MultipartMixedContentHandler : BaseContentHandler() {
    companion object {
        private val multipartFlavor = ActivationDataFlavor(
            Multipart::class.java, "multipart/mixed", "Multipart")
    }

    private val flavors = arrayOf(multipartFlavor)

    /**
     * Parses the data source into a MimeMultipart
     */
    override fun getContent(ds: DataSource?): Any? {
        try {
            // A MessagingException from parsing is rethrown as IOException, the only checked
            // failure the handler interface declares.
            return MimeMultipart(ds)
        } catch (e: MessagingException) {
            throw IOException("Exception constructing MimeMultipart", e)
        }
    }

    override val dataFlavors: Array<ActivationDataFlavor>
        get() = flavors

    @Throws(IOException::class)
    override fun writeTo(obj: Any?, mimeType: String?, os: OutputStream?) {
        try {
            // An object that is not a Multipart writes nothing and raises no error.
            if (obj is Multipart) {
                obj.writeTo(os)
            }
        } catch (e: MessagingException) {
            throw IOException("Exception constructing MimeMultipart", e)
        }
    }
}
