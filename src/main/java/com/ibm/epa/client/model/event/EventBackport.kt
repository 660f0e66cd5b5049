/*
 * Top-level factories take the longer argument lists of Event and DocumentDetails but pass only
 * some values on to the data class constructors. Everything else is discarded and the constructor
 * defaults are used.
 */
package com.ibm.epa.client.model.event

import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.document.FormatCode
import com.ibm.epa.client.model.document.MimeType
import com.ibm.epa.client.model.document.PracticeSettingCode
import org.threeten.bp.Instant

/**
 * The documents and folder arguments are ignored, so the result always has an empty documents list
 * and a null folder.
 */
fun Event(
        type: EventType?,
        datetime: Instant?,
        result: EventOutcomeIndicator?,
        userID: String?,
        userName: String?,
        userCommonName: String?,
        objectID: String?,
        objectName: String?,
        deviceName: String?,
        homeCommunityID: String?,
        providerName: String?,
        documents: List<DocumentDetails>? = listOf(),
        folder: Any?
): Event = Event(type, datetime, result, userID, userName, userCommonName, objectID, objectName, deviceName, homeCommunityID, providerName)

/**
 * Only uniqueId and title are kept, so the code fields and permission stay null and
 * confidentialityCodes stays an empty list.
 */
fun DocumentDetails(uniqueId: String?,
                    title: String?,
                    practiceSettingCode: PracticeSettingCode?,
                    formatCode: FormatCode?,
                    mimeType: MimeType?,
                    confidentialityCodes: List<ConfidentialityCode>?,
                    permission: Any?): DocumentDetails = DocumentDetails(uniqueId, title)
