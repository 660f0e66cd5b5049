/*
 * Holds a document entry for the timeline: id, revision and metaInformation stay plain, while
 * every other field is marked Encrypted.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class TimelineDocumentDTO(
    val id: String?,
    val revision: String?,
    @field:Encrypted
    val title: Base64Value?,
    @field:Encrypted
    val docType: CodeableConceptDTO?,
    @field:Encrypted
    val creationDate: Base64Value?,
    @field:Encrypted
    val fileName: Base64Value?,
    @field:Encrypted
    val fileType: Base64Value?,
    override val metaInformation: MetaDTO?
) : TimelineDTO
