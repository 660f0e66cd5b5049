/*
 * Converts text/xml and application/xml content to a String or a StreamSource and writes Strings,
 * data sources or XML sources back out. getTransferData matches the requested flavor against the
 * four here, then getData picks the result by the flavor's class. writeTo checks the MIME type,
 * passes Strings to the superclass and copies everything else through an identity XSLT transform.
 */
package com.ibm.ega.android.common.smime.handlers

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import javax.activation.ActivationDataFlavor
import javax.activation.DataSource
import javax.mail.internet.ContentType
import javax.xml.transform.Source
import javax.xml.transform.TransformerFactory
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource

/**
 * DataContentHandler for text/xml and application/xml
 *
 */
class XmlTextContentHandler : TextContentHandler() {

    companion object {
        /**
         * Each MIME type appears twice, once per representation class, so callers can ask for the
         * same content as either a String or a StreamSource.
         */
        private val xmlFlavors = arrayOf(
            ActivationDataFlavor(String::class.java, "text/xml", "XML String"),
            ActivationDataFlavor(String::class.java, "application/xml", "XML String"),
            ActivationDataFlavor(StreamSource::class.java, "text/xml", "XML"),
            ActivationDataFlavor(StreamSource::class.java, "application/xml", "XML"))
    }

    private val flavors: Array<ActivationDataFlavor> = xmlFlavors

    /*
	 * Returns the content as a String or as a StreamSource,
	 * depending on the representation class of the flavor.
	 */
    @Throws(IOException::class)
    override fun getData(df: ActivationDataFlavor?, ds: DataSource?): Any? {
        var stream: InputStream? = null
        var o: Any? = null
        // String reads the whole content through the superclass, StreamSource wraps the raw stream
        // unread, and any other class yields null.
        val c = df?.representationClass
        if (c == String::class.java) {
            o = super.getContent(ds)
        } else if (c == StreamSource::class.java) {
            o = ds?.let {
                stream = it.inputStream
                stream
            }

            o = StreamSource(stream)
        }
        return o
    }

    override val dataFlavors: Array<ActivationDataFlavor>
        get() = flavors

    /*
	 * (non-Javadoc)
	 * @see javax.activation.DataContentHandler#writeTo(java.lang.Object,
	 *      java.lang.String, java.io.OutputStream)
	 */
    @Throws(IOException::class)
    override fun writeTo(obj: Any?, mimeType: String?, os: OutputStream?) {
        val type = ContentType(mimeType)
        // Only the xml subtype under text or application passes, so application/xml is accepted
        // while text/html or application/xhtml+xml throw.
        if (!(type.subType == "xml"
                    && (type.primaryType == "text" || type.primaryType == "application"))) {
            throw IOException("Invalid content type: $mimeType")
        }
        if (obj is String) {
            super.writeTo(obj, mimeType, os)
        } else if (obj is DataSource || obj is Source) {
            try {
                val factory = TransformerFactory.newInstance()
                // Block external DTDs and stylesheets where the implementation supports it
                try {
                    // An empty value allows no protocol; if the factory rejects either attribute,
                    // the transform still runs without that limit.
                    factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "")
                    factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalStylesheet", "")
                } catch (e: IllegalArgumentException) {
                    // attributes not supported by this implementation
                }
                val transformer = factory.newTransformer()
                // A DataSource is read through a stream opened here and closed in the finally
                // block; a Source is used as given and left open.
                val input: InputStream? = (obj as? DataSource)?.inputStream
                try {
                    val source: Source? = input?.let { StreamSource(it) }
                    transformer.transform(
                        source ?: obj as Source, StreamResult(os))
                } finally {
                    input?.close()
                }
            } catch (e: Exception) {
                throw IOException("Unable to transform stream.", e)
            }
        } else {
            throw IOException("Invalid object type: $mimeType")
        }
    }
}
