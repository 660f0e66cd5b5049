/*
 * Holds the fields shared by all timeline entries and lets callers replace the server flag without
 * knowing the concrete kind. markAs checks the runtime subclass and calls that subclass's copy, so
 * the result keeps its concrete type.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.communication.models.meta.Author

import org.threeten.bp.ZonedDateTime

open class TimelineItem(
    override val identifier: String,
    override val localIdentifier: String,
    open val type: TimelineType,
    open val title: String,
    open val date: ZonedDateTime?,
    open val description: String,
    override val serverFlag: ServerFlag,
    open val author: Author
) : EgaIdentifierProvider, ServerFlagProvider {

    companion object {
        /**
         * Value for identifiers that are not yet known; MedicationTimelineItem uses it as the
         * default for both of its identifiers.
         */
        const val NONE = "none"
    }

    /**
     * Returns a new item and leaves the receiver unchanged. Any subclass not listed here, or a
     * plain TimelineItem, reaches the else branch and gets an IllegalArgumentException.
     */
    fun markAs(serverFlag: ServerFlag): TimelineItem = when (this) {
        is AppointmentTimelineItem -> copy(serverFlag = serverFlag)
        is DentalEncounterTimelineItem -> copy(serverFlag = serverFlag)
        is DocumentTimelineItem -> copy(serverFlag = serverFlag)
        is EncounterTimelineItem -> copy(serverFlag = serverFlag)
        is MedicationTimelineItem -> copy(serverFlag = serverFlag)
        is ImmunizationTimelineItem -> copy(serverFlag = serverFlag)
        is HospitalEncounterTimelineItem -> copy(serverFlag = serverFlag)
        is KvConnectWrapperTimelineItem -> copy(serverFlag = serverFlag)
        else -> throw IllegalArgumentException("${this::class.java.simpleName} cannot be marked as something")
    }
}
