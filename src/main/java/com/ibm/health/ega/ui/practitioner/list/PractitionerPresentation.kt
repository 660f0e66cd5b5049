/*
 * Holds everything one practitioner row shows; only name and speciality lack defaults, and
 * data-class equality over all fields is what the adapter's indexOf lookup matches on.
 */
package com.ibm.health.ega.ui.practitioner.list

data class PractitionerPresentation(
    val identifier: String = "None",
    val name: String,
    val speciality: String?,
    val connected: Boolean = false,
    val messages: Int? = null,
    val kvemail: String? = null,
    val creationDate: String? = null,
    val clientId: String? = null,
    val qualification: String = "",
    val sourceResId: Int = 0,
    val isUploadedData: Boolean = false,
    val address: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val website: String? = null
)
