/*
 * Deletion marker for a stored document; deleted defaults to true.
 */
package com.ibm.ega.notification.model.dto

data class CloudantDeleteObject(
    val id: String,
    val revision: String? = "",
    val deleted: Boolean = true
)
