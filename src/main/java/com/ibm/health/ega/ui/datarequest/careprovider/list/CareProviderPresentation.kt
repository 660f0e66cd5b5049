/*
 * Adapts a CareProvider and its selection flag to a list item, with the provider id as the item
 * id.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.list

import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class CareProviderPresentation(val careProvider: CareProvider, val selected: Boolean) :
  EgaListItemPresentation {
  override val id: String get() = careProvider.providerId

  /**
   * A provider without a name shows an empty title.
   */
  override val titleDisplayText: String get() = careProvider.name ?: ""

  override val isSelected: Boolean get() = selected
}
