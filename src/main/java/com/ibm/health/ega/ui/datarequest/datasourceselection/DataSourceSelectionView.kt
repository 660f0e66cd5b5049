/*
 * Screen contract the presenter calls into. It lists data sources, navigates, shows consent steps
 * and builds the presentations from subscription counts.
 */
package com.ibm.health.ega.ui.datarequest.datasourceselection

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.list.EgaListView

interface DataSourceSelectionView : BaseEvents,
    EgaListView<DataSourcePresentation> {

    fun presentKVConnectCoupling()
    fun presentPractitionerServiceConsent()
    fun navigateBack()
    fun navigateToDataPoolSelection(
        type: DataSourcePresentation.DataSourceType,
        shouldPopBackstack: Boolean = false
    )

    var insuranceType: InsuranceType

    /**
     * Both counts arrive as decimal strings, the granted count first and the configured total
     * second.
     */
    fun dataSourceArray(
        insurance: InsuranceType,
        activeSubscription: String,
        numberOfSubscription: String
    ): Array<DataSourcePresentation>
}
