/*
 * Parcelable, mostly mutable description of a document to upload: the file path, creation time and
 * title, plus an optional note, authors, kind, source, confidentiality code and
 * blacklistedLeiTelematikIds list. Kind and source default through their own default() factories.
 */
package com.ibm.health.epa.ui.document.mapper

import android.os.Parcelable
import com.ibm.epa.client.model.document.ConfidentialityCode
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime

@Parcelize
data class UploadDocumentEntity(
    var filePath: String,
    var creationTime: ZonedDateTime,
    var title: String,
    var note: String? = null,
    var authors: List<UploadDocumentAuthorEntity> = listOf(),
    var kind: UploadDocumentKindEntity = UploadDocumentKindEntity.default(),
    var source: UploadDocumentSourceEntity = UploadDocumentSourceEntity.default(),
    val confidentialityCode: ConfidentialityCode? = null,
    val blacklistedLeiTelematikIds: List<String> = listOf()
) : Parcelable
