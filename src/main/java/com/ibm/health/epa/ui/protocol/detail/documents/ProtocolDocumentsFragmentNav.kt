/*
 * Parcelable navigation argument that carries the document list to ProtocolDocumentsFragment,
 * which reads it back with getArgs.
 */
package com.ibm.health.epa.ui.protocol.detail.documents

import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProtocolDocumentsFragmentNav(val documents: List<EpaDocument>) :
  FragmentNav(ProtocolDocumentsFragment::class)
