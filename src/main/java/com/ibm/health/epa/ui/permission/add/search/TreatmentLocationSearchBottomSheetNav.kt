/*
 * Navigation args for the search bottom sheet, parcelized into the fragment's arguments; the
 * document is optional and defaults to null.
 */
package com.ibm.health.epa.ui.permission.add.search

import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import kotlinx.android.parcel.Parcelize

@Parcelize
internal class TreatmentLocationSearchBottomSheetNav(val document: EpaDocumentPresentation.EpaDocument? = null) :
    FragmentNav(TreatmentLocationSearchBottomSheet::class)
