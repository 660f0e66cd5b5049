package com.ibm.health.ega.ui.datarequest.careprovider.list

import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class CareProviderPresentation(val careProvider: CareProvider, val selected: Boolean) :
  EgaListItemPresentation {
  override fun getId(): String = careProvider.providerId

  /**
   * A provider without a name shows an empty title instead of null.
   */
  override fun getTitleDisplayText(): String = careProvider.name ?: ""

  override fun isSelected(): Boolean = selected
}
