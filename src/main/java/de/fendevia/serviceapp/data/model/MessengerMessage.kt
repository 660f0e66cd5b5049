/*
 * Realm-stored messenger message with sender, recipient, content and attachments; two getter-only
 * properties derive display values from createdDate and attachments.
 */
package de.fendevia.serviceapp.data.model

import de.fendevia.serviceapp.tools.TimeUtils
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Model class for the Messenger Message
 */
open class MessengerMessage : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var created: String? = null
    /**
     * Parsed creation time used by displayDate; the created string is not consulted there.
     */
    var createdDate: Date? = null
    var recipient: String? = null
    var sender: String? = null
    var messageContent: String? = null
    var readTime: String? = null
    var shipped: String? = null
    var answered: String? = null
    var name: String? = null
    var firstname: String? = null
    var clerkName: String? = null
    var isRead: Boolean = false
    /**
     * Null and an empty list both make isAttachment false.
     */
    var attachments: RealmList<MessengerAttachment>? = null

    /**
     * Creation time for display; messages from today show only the time
     */
    val displayDate: String
    get() {
        // A null createdDate fails the !! check and is caught, giving an empty string.
        try {
            // Messages from today show e.g. "09:05 Uhr"; older ones prefix the day, month and
            // year.
            val formatString =
                if (TimeUtils.isToday(createdDate!!)) "HH:mm 'Uhr'"
                else "dd.MM.yyyy, HH:mm 'Uhr'"

            var formatter = SimpleDateFormat(formatString, Locale.getDefault())
            return formatter.format(createdDate)

        } catch (ex: Exception) {
            ex.printStackTrace()
            return ""
        }
    }

    /**
     * Property to display if the given message contains an attachment
     */
    val isAttachment: Boolean
        get() = if (attachments == null) false else attachments!!.isNotEmpty()
}
