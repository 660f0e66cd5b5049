package com.ibm.health.ega.ui.medication.protocol

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.medication.usecase.ProtocolSection

/**
 * The intake protocol of the active medication.
 */
interface MedicationProtocolView : BaseEvents {
    fun displayProtocolEntries(protocolSections: List<ProtocolSection>)
    fun setProgress(progress: Boolean)
}
