/*
 * Lists the two vendor kinds a Message's vendorType can name.
 */
package com.ibm.health.ega.ui.practitioner.detail.inbox.model

enum class MessageType {
    GDT,
    KV_CONNECT
}
