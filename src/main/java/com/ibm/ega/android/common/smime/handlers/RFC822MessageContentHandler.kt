/*
 * Reads message/rfc822 data into a MimeMessage and writes a Message back to a stream, so an
 * embedded mail message can be handled as a Message object.
 */
package com.ibm.ega.android.common.smime.handlers

import java.io.IOException
import java.io.OutputStream
import java.util.Properties
import javax.activation.ActivationDataFlavor
import javax.activation.DataSource
import javax.mail.Message
import javax.mail.MessageAware
import javax.mail.MessagingException
import javax.mail.Session
import javax.mail.internet.MimeMessage

/**
 * DataContentHandler for message/rfc822
 *
 */
class RFC822MessageContentHandler : BaseContentHandler() {
    companion object {
        private val messageFlavor = ActivationDataFlavor(
            Message::class.java, "message/rfc822", "Message")
    }

    private val flavors: Array<ActivationDataFlavor> = arrayOf(messageFlavor)

    override fun getContent(ds: DataSource?): Any? {
        try {
            // A data source that knows its message context lends that message's session; otherwise
            // the shared default Session, created with empty properties, is used.
            val session: Session = ((ds as? MessageAware)?.let { it.messageContext.session }
                ?: Session.getDefaultInstance(Properties()))
            return MimeMessage(session, ds?.inputStream)
        } catch (e: MessagingException) {
            throw IOException("Exception creating MimeMessage", e)
        }
    }

    override val dataFlavors: Array<ActivationDataFlavor>
        get() = flavors

    @Throws(IOException::class)
    override fun writeTo(obj: Any?, mimeType: String?, os: OutputStream?) {
        try {
            // A non-Message object fails this cast and is reported as an IOException below, as are
            // failures while writing.
            obj as Message
            obj.writeTo(os)
        } catch (e: MessagingException) {
            throw IOException("Exception writing message", e)
        } catch (e: ClassCastException) {
            throw IOException("Unsupported object", e)
        }
    }
}
