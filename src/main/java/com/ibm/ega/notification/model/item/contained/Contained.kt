package com.ibm.ega.notification.model.item.contained

import java.io.Serializable

/**
 * The payload a notification carries for its type (data exchange, check-up or vaccination status,
 * medication reminder); it travels inside the notification item, also as JSON.
 */
interface Contained : Serializable {
    fun toJson(): String
}
