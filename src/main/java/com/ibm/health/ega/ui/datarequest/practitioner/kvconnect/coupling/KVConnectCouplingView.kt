/*
 * Declares what the coupling presenter and handlers need from the screen: the option list, the
 * data sources and navigation.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.bottomsheet.BottomSheet

interface KVConnectCouplingView : BaseEvents, EgaListView<OptionPresentation> {

    val dataSources: Array<OptionPresentation>?

    fun updateBottomSheetButton(bottomBarState: BottomSheet.BottomBarState)

    /**
     * Only DataSourcesHandler passes true, when exactly one option exists.
     */
    fun navigateToNext(option: OptionPresentation.OptionType, shouldPopBackstack: Boolean = false)
}
