package com.ibm.epa.client.model.event

import com.fasterxml.jackson.annotation.JsonIgnore
import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.document.FormatCode
import com.ibm.epa.client.model.document.MimeType
import com.ibm.epa.client.model.document.PracticeSettingCode
import java.io.Serializable

/**
 * Details of an associated document.
 */
data class DocumentDetails(

        val uniqueId: String?,
        val title: String?,


        @field:JsonIgnore
        val practiceSettingCode: PracticeSettingCode? = null,
        @field:JsonIgnore
        val formatCode: FormatCode? = null,
        @field:JsonIgnore
        val mimeType: MimeType? = null,
        @field:JsonIgnore
        val confidentialityCodes: List<ConfidentialityCode>? = listOf(),

        @field:JsonIgnore
        val permission: PermissionDetails? = null

) : Serializable
