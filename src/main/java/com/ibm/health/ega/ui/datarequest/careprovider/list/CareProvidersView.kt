/*
 * Adds the next-screen navigation to the shared list, event and bottom-sheet behaviour that the
 * presenter drives.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.list

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

interface CareProvidersView: BaseEvents, BottomSheetDelegate, EgaListView<CareProviderPresentation> {
    fun navigateToNextScreen()
}
