package com.ibm.health.ega.ui.practitioner.detail.hidden

import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.LoadingView

/**
 * The list of practitioners the user hid, where each can be shown again.
 */
interface HiddenPractitionerDetailView : BaseEvents, LoadingView {
    fun displayPractitioner( practitioner: Practitioner, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu )
    fun displayPractitioners(practitioners: List<Practitioner>)
    fun removePractitioner(practitioner: Practitioner)
    fun setListState(isEmpty: Boolean)
}
