/*
 * Holds one display row for a checkup; date and doctor are null when the source procedure lacks
 * them.
 */
package com.ibm.health.ega.ui.checkup.group.presentation

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.health.ega.ui.checkup.CheckupType
import org.threeten.bp.LocalDate

data class CheckupPresentation(
    val identifier: String,
    val title: String,
    val date: LocalDate?,
    val doctor: String?,
    val author: Author,
    val checkupType: CheckupType
)
