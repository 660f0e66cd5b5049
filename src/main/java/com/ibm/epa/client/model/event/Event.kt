package com.ibm.epa.client.model.event

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.Instant
import java.io.Serializable

/**
 * Data transfer object for EPA Event.
 *
 * @property type type of the event
 * @property documents details of the associated documents, an empty list by default
 * @property recordID deprecated, initialised from [objectID] or an empty string
 * @property recordName deprecated, initialised from [objectName]
 */
data class Event(
        val type: EventType?,
        val datetime: Instant?,
        val result: EventOutcomeIndicator?,

        @param:JsonProperty("userId")
        val userID: String?,
        val userName: String?,
        val userCommonName: String?,
        @param:JsonProperty("objectId")
        val objectID: String?,
        val objectName: String?,

        val deviceName: String?,
        @param:JsonProperty("homeCommunityId")
        val homeCommunityID: String?,
        val providerName: String?,

        val documents: List<DocumentDetails>? = listOf(),

        @field:JsonIgnore
        val folder: FolderDetails? = null
) : Serializable {
    /**
     * These body properties are outside the primary constructor, so equals, hashCode and copy
     * ignore them, and copy() re-derives them from objectID and objectName. A null objectID gives
     * "".
     */
    @Deprecated("Please use objectID. Will be removed in 1.0.4")
    var recordID: String = objectID ?: ""
    /**
     * Stays null when objectName is null.
     */
    @Deprecated("Please use objectName. Will be removed in 1.0.4")
    var recordName = objectName
}
