package de.fendevia.serviceapp.data.model

import io.realm.RealmObject

/**
 * Model class for the Attachment
 *
 * fileId - id of the attachment file
 * title - title of the attachment
 */
open class MessengerAttachment (fileId: String? = null, title: String? = null): RealmObject() {

    /**
     * Both parameters have defaults, so the JVM gets a no-argument constructor, which Realm
     * requires.
     */
    var fileId: String? = fileId

    var title: String? = title
}
