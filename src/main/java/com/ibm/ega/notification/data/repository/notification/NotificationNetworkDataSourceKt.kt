@file:JvmName("NotificationNetworkDataSourceKt")

package com.ibm.ega.notification.data.repository.notification

/**
 * Builds a JSON array of the given strings, each wrapped in quotes.
 */
internal fun List<String>.joinQuoted() =
        joinToString(separator = ",", prefix = "[", postfix = "]") { "\"$it\"" }
