/*
 * Keeps an optional text separate from debugDescription, and both boolean flags start false and
 * can be changed only inside this class.
 */
package com.ibm.epa.client.model.error

class TelematikErrorException(
    debugDescription: String? = null,
    val text: String? = null
) : EpaException(debugDescription) {
    @Suppress("MemberVisibilityCanBePrivate")
    val eventId: String = ""
    @Suppress("MemberVisibilityCanBePrivate")
    var isAccessDenied: Boolean = false
        private set
    @Suppress("MemberVisibilityCanBePrivate")
    var isRepresentativePending: Boolean = false
        private set
}
