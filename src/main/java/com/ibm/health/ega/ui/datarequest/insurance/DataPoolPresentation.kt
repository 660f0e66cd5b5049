package com.ibm.health.ega.ui.datarequest.insurance

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

/**
 * Presentation object used to display different data pools.
 *
 * [title] is the text displayed for that data pool.
 *
 * [type] is the data pool itself, used to identify it.
 *
 * [selected] is set to true if the subscription status of that data pool is GRANTED by default.
 * [status] is the subscription status of the data pool.
 */
data class DataPoolPresentation(
    val title: String,
    val type: DataPool,
    val status: DataPoolSubscriptionStatus,
    val selected: Boolean = status == DataPoolSubscriptionStatus.GRANTED) : EgaListItemPresentation {

    /**
     * The id is the pool's JSON value, so it identifies the pool rather than its displayed title.
     */
    override val id: String get() {
        return type.jsonValue()
    }

    override val titleDisplayText: String get() {
        return title
    }

    /**
     * Follows selected, which defaults to true only for GRANTED status.
     */
    override val isSelected: Boolean
        get() = selected
}
