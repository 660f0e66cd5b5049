/*
 * Bundles the picked file's extension, path, creation time and combined flag as parcelable
 * navigation arguments that target the upload bottom sheet.
 */
package com.ibm.health.epa.ui.document.upload.general

import com.ibm.health.common.navigation.android.FragmentNav

import kotlinx.android.parcel.Parcelize

import org.threeten.bp.ZonedDateTime

@Parcelize
data class DocumentUploadGeneralArgs(
    val fileExtension: String,
    val filePath: String,
    val fileDateCreated: ZonedDateTime,
    val isCombined: Boolean
) : FragmentNav(
    DocumentUploadGeneralBottomSheet::class
)
