/*
 * Holds a practitioner's web, phone and feedback email contacts, all optional.
 */
package com.ibm.ega.android.practitioner.models.item

data class ContactPoint(
    val homepage1: String?,
    val homepage2: String?,
    val areaCodePhone: String?,
    val phone1: String?,
    val phone2: String?,
    val emailFeedback: String?
)
