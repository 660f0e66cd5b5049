/*
 * Carries the summary title, which may be null, and the responses shown as bullets.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.summary

import com.ibm.ega.android.datatransfer.models.CareProviderResponse

data class CareProviderSummaryPresentation(
    val title: String?,
    val careProviderResponses: List<CareProviderResponse> = emptyList()
)
