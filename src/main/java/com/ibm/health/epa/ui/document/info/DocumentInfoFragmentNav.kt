/*
 * Navigation target for DocumentInfoFragment that carries a file path and a document; Parcelize
 * lets both travel as Parcelable arguments.
 */
package com.ibm.health.epa.ui.document.info

import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class DocumentInfoFragmentNav(
    val filePath: String,
    val document: EpaDocumentPresentation.EpaDocument
) : FragmentNav(DocumentInfoFragment::class)
