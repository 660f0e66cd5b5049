/*
 * Holds the values a document detail screen shows, already formatted as text or as string resource
 * ids, next to the source Document itself.
 */
package com.ibm.health.ega.ui.document.detail.presentation

import androidx.annotation.StringRes
import com.ibm.ega.document.models.document.Document
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.MedicalCaseEntryPresentation
import org.threeten.bp.ZonedDateTime

/**
 * copied and copyDate default to not copied and no date when a caller leaves them out.
 */
data class DocumentDetailPresentation(
    val title: String,
    @StringRes val sourceResId: Int,
    val attachment: List<HuiAttachment.SlimAttachment>,
    val attachmentsInfoLabel: String,
    val creationDateString: String?,
    @StringRes val medicalId: Int?,
    val docTypeValue: String?,
    val origin: String?,
    val note: String?,
    val document: Document,
    val medicalCases: List<MedicalCaseEntryPresentation>,
    val copied: Boolean = false,
    val copyDate: ZonedDateTime? = null
)
