/*
 * Text handler. Reading decodes the whole data source into a String, and writing encodes a String
 * into the stream. Both use the charset that charsetOf takes from a content type.
 */
package com.ibm.ega.android.common.smime.handlers

import java.io.IOException
import java.io.OutputStream
import java.nio.charset.Charset
import javax.activation.ActivationDataFlavor
import javax.activation.DataSource
import javax.mail.internet.ContentType
import javax.mail.internet.ParseException

/**
 * Reads and writes text parts as Strings, in the charset their content type names (US-ASCII when
 * it names none, as MIME has it).
 */
open class TextContentHandler : BaseContentHandler() {
    companion object {
        private val plainFlavor = ActivationDataFlavor(String::class.java, "text/plain", "Text String")

        /**
         * A missing content type counts as text/plain. An unparsable type, or an unknown or
         * illegal charset name, falls back to US-ASCII. For example, "text/plain; charset=UTF-8"
         * gives UTF-8, while "text/plain; charset=bogus" gives US-ASCII.
         */
        private fun charsetOf(contentType: String?): Charset = try {
            ContentType(contentType ?: "text/plain").getParameter("charset")
                ?.let { Charset.forName(it) } ?: Charsets.US_ASCII
        } catch (e: ParseException) {
            Charsets.US_ASCII
        } catch (e: IllegalArgumentException) {
            Charsets.US_ASCII
        }
    }

    private val flavors = arrayOf(plainFlavor)

    override val dataFlavors: Array<ActivationDataFlavor>
        get() = flavors

    @Throws(IOException::class)
    override fun getContent(ds: DataSource?): Any? {
        ds ?: return null
        // The whole part is read into memory before decoding, and the stream is closed afterwards.
        return ds.inputStream.use { String(it.readBytes(), charsetOf(ds.contentType)) }
    }

    @Throws(IOException::class)
    override fun writeTo(obj: Any?, mimeType: String?, os: OutputStream?) {
        // Any other type, null included, is refused.
        if (obj !is String) throw IOException("\"$mimeType\" needs a String, got ${obj?.javaClass?.name}")
        // For writing, the charset comes from the mimeType argument rather than from a data
        // source; a null os writes nothing.
        os?.write(obj.toByteArray(charsetOf(mimeType)))
        os?.flush()
    }
}
