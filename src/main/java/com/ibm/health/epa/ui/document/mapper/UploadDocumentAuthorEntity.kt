/*
 * Parcelable author data for a document upload: the institution is required and every other field
 * is optional, with nameSuffix defaulting to empty and id to null.
 */
package com.ibm.health.epa.ui.document.mapper

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UploadDocumentAuthorEntity (
    val institution: String,
    val title: String?,
    val givenName: String?,
    val familyName: String?,
    val role: String?,
    val speciality: String?,
    val phoneNumber: String?,
    val email: String?,
    val nameSuffix: String? = "",
    val id: String? = null
) : Parcelable
