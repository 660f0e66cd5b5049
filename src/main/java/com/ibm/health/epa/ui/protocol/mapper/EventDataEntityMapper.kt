/*
 * Turns a protocol Event from the client model into an EventDataEntity of display strings and
 * flags for the protocol UI. eventToEntity is the only public entry point: it calls one private
 * helper per field, and each helper switches on the event type's code string. Known codes map to
 * string resources, and any other code maps to a fallback. Text comes from ResourceProvider, and
 * EpaConfigurationProvider supplies the record id that isCurrentUser compares against, which
 * decides between the me-text and a text naming the user. The mapper keeps no per-event state
 * beyond the two injected providers, so calls need no particular order.
 */
package com.ibm.health.epa.ui.protocol.mapper

import com.ibm.epa.client.model.event.Event
import com.ibm.epa.client.model.event.EventOutcomeIndicator
import com.ibm.epa.client.model.event.EventType
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.config.EpaConfigurationProvider
import com.ibm.health.ui.util.listOfNotBlankElseNull
import com.ibm.health.ui.util.toDayMonthYearHoursDate
import com.ibm.health.ui.util.toDayMonthYearHoursDateWithComma
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Holds only the two injected providers, which every mapping call reads; nothing is cached between
 * events.
 */
class EventDataEntityMapper(
    private val resourceProvider: ResourceProvider,
    private val epaConfigurationProvider: EpaConfigurationProvider
) {
    /**
     * Builds the entity field by field. event.type must be non-null because it is dereferenced
     * with !! here and in several helpers, and a null type throws NullPointerException.
     * event.datetime is passed to ZonedDateTime.ofInstant, so it must hold an instant.
     */
    fun eventToEntity(event: Event): EventDataEntity {
        // Arguments are positional, so their order must match EventDataEntity's constructor. The
        // timestamp is converted to the device's default zone twice and formatted two ways, and
        // the second form is wrapped in the hour-label resource. The success flag is true only for
        // SUCCESS, so a null or any other outcome counts as failed. Nullable user, record-name,
        // home-community and provider fields become empty strings, and null documents become an
        // empty list.
        return EventDataEntity(
            eventTitle(event.type!!),
            eventSubtitle(event),
            describeOutcome(event),
            eventTarget(event),
            requiresConfidentiality(event.type!!.code),
            accessEnvironmentText(event.type!!.code),
            event.type!!.displayName,
            event.type!!.code,
            ZonedDateTime.ofInstant(event.datetime, ZoneId.systemDefault())
                .toDayMonthYearHoursDateWithComma(),
            resourceProvider.getString(
                R.string.epa_protocol_list_item_hour_label,
                ZonedDateTime.ofInstant(event.datetime, ZoneId.systemDefault())
                    .toDayMonthYearHoursDate()
            ),
            event.result == EventOutcomeIndicator.SUCCESS,
            event.userID.orEmpty(),
            event.userCommonName.orEmpty(),
            event.recordID,
            event.recordName.orEmpty(),
            event.deviceName,
            event.homeCommunityID.orEmpty(),
            event.providerName.orEmpty(),
            event.documents.orEmpty()
        )
    }

    /**
     * Maps the code to a title resource by exact, case-sensitive string match. A code not listed,
     * for example "PHR-999" or "phr-110", gets the default title.
     */
    private fun eventTitle(eventType: EventType): String {
        return when (eventType.code) {
            "PHR-110" -> resourceProvider.getString(R.string.epa_event_title_phr_110)
            "PHR-112" -> resourceProvider.getString(R.string.epa_event_title_phr_112)
            "PHR-120" -> resourceProvider.getString(R.string.epa_event_title_phr_120)
            "PHR-220" -> resourceProvider.getString(R.string.epa_event_title_phr_220)
            "PHR-310" -> resourceProvider.getString(R.string.epa_event_title_phr_310)
            "PHR-410" -> resourceProvider.getString(R.string.epa_event_title_phr_410)
            "PHR-420" -> resourceProvider.getString(R.string.epa_event_title_phr_420)
            "PHR-421" -> resourceProvider.getString(R.string.epa_event_title_phr_421)
            "PHR-430" -> resourceProvider.getString(R.string.epa_event_title_phr_430)
            "PHR-440" -> resourceProvider.getString(R.string.epa_event_title_phr_440)
            "PHR-450" -> resourceProvider.getString(R.string.epa_event_title_phr_450)
            "PHR-451" -> resourceProvider.getString(R.string.epa_event_title_phr_451)
            "PHR-460" -> resourceProvider.getString(R.string.epa_event_title_phr_460)
            "PHR-470" -> resourceProvider.getString(R.string.epa_event_title_phr_470)
            "PHR-510" -> resourceProvider.getString(R.string.epa_event_title_phr_510)
            "PHR-520" -> resourceProvider.getString(R.string.epa_event_title_phr_520)
            "PHR-530" -> resourceProvider.getString(R.string.epa_event_title_phr_530)
            "PHR-540" -> resourceProvider.getString(R.string.epa_event_title_phr_540)
            "PHR-550" -> resourceProvider.getString(R.string.epa_event_title_phr_550)
            "PHR-610" -> resourceProvider.getString(R.string.epa_event_title_phr_610)
            "PHR-620" -> resourceProvider.getString(R.string.epa_event_title_phr_620)
            "PHR-630" -> resourceProvider.getString(R.string.epa_event_title_phr_630)
            "PHR-640" -> resourceProvider.getString(R.string.epa_event_title_phr_640)
            "PHR-670" -> resourceProvider.getString(R.string.epa_event_title_phr_670)
            else -> resourceProvider.getString(R.string.epa_event_title_default)
        }
    }

    /**
     * Chooses the subtitle per code. Some codes use a fixed resource, and others format in
     * userName, objectName (empty when null) or the first document's title. "PHR-520" and
     * "PHR-620" yield an empty subtitle.
     */
    private fun eventSubtitle(event: Event): String {
        // For "PHR-510", "PHR-610" and any unlisted code, the first document title is used when it
        // is non-empty. Otherwise a fixed resource is used, and unlisted codes reuse the "PHR-610"
        // resource.
        return when (event.type!!.code) {
            "PHR-110" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_110)
            "PHR-112" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_112)
            "PHR-120" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_120)
            "PHR-220" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_220)
            "PHR-310" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_310, event.userName)
            "PHR-410" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_410, event.userName)
            "PHR-420" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_420, event.userName)
            "PHR-421" ->
                if (isCurrentUser(event.userID)) {
                    // Shown when the event's user id equals the configured record id, replacing
                    // the text that names the user.
                    resourceProvider.getString(R.string.epa_confidentiality_me_text)
                } else {
                    resourceProvider.getString(R.string.epa_event_subtitle_phr_421, event.userName)
                }

            "PHR-430" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_430, event.userName)
            "PHR-440" ->
                if (isCurrentUser(event.userID)) {
                    // Same current-user check as for "PHR-421", with the "PHR-440" text for any
                    // other user.
                    resourceProvider.getString(R.string.epa_confidentiality_me_text)
                } else {
                    resourceProvider.getString(R.string.epa_event_subtitle_phr_440, event.userName)
                }

            "PHR-450" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_450, event.objectName.orEmpty())
            "PHR-451" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_451, event.objectName.orEmpty())
            "PHR-460" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_460)
            "PHR-470" -> joinDeviceAndObject(deviceName = event.deviceName, objectName = event.objectName)
            "PHR-510" -> firstDocumentTitle(event).ifEmpty { resourceProvider.getString(R.string.epa_event_subtitle_phr_510) }
            "PHR-520" -> ""
            "PHR-530" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_530, firstDocumentTitle(event))
            "PHR-540" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_540, firstDocumentTitle(event))
            "PHR-550" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_550, event.userName, firstDocumentTitle(event))
            "PHR-610" -> firstDocumentTitle(event).ifEmpty { resourceProvider.getString(R.string.epa_event_subtitle_phr_610) }
            "PHR-620" -> ""
            "PHR-630" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_630, firstDocumentTitle(event))
            "PHR-640" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_640, firstDocumentTitle(event))
            "PHR-670" -> resourceProvider.getString(R.string.epa_event_subtitle_phr_670)
            else -> firstDocumentTitle(event).ifEmpty { resourceProvider.getString(R.string.epa_event_subtitle_phr_610) }
        }
    }

    /**
     * Formats the device and object names for "PHR-470". The helper's list is joined with ", ", so
     * if it returns both "Tablet" and "Report" the resource receives "Tablet, Report". When the
     * helper returns null, the ?. chain short-circuits and orEmpty yields an empty subtitle.
     */
    private fun joinDeviceAndObject(deviceName: String?, objectName: String?): String {
        return listOfNotBlankElseNull(deviceName, objectName)?.joinToString(", ")?.let {
            resourceProvider.getString(R.string.epa_event_subtitle_phr_470, it)
        }.orEmpty()
    }

    /**
     * Only SUCCESS selects successText, so a null result or any other indicator goes to
     * failureText.
     */
    private fun describeOutcome(event: Event): String {
        return if (event.result == EventOutcomeIndicator.SUCCESS) {
            successText(event.type!!)
        } else {
            failureText(event.type!!)
        }
    }

    /**
     * Decides whose record the event is shown as concerning. Codes in the first group always show
     * the me-text, and the second group shows nothing. "PHR-451" and "PHR-550" have fixed forms,
     * and every other code decides by isCurrentUser.
     */
    private fun eventTarget(event: Event): String {
        return when (event.type!!.code) {
            "PHR-110", "PHR-112", "PHR-220", "PHR-310", "PHR-410", "PHR-420", "PHR-421", "PHR-430", "PHR-450", "PHR-460", "PHR-470" ->
                resourceProvider.getString(R.string.epa_confidentiality_me_text)
            "PHR-120", "PHR-440", "PHR-670" -> ""
            "PHR-451" -> resourceProvider.getString(R.string.epa_event_target_phr_451)
            "PHR-550" -> resourceProvider.getString(R.string.epa_event_target_default, event.userName)
            else -> {
                // Example: a "PHR-510" event whose userID equals the configured record id shows
                // the me-text. With any other id, it shows the default target formatted with
                // userName.
                if (isCurrentUser(event.userID)) {
                    resourceProvider.getString(R.string.epa_confidentiality_me_text)
                } else {
                    resourceProvider.getString(R.string.epa_event_target_default, event.userName)
                }
            }
        }
    }

    /**
     * Gives the access-environment text per code. Unlisted codes fall back to the "PHR-520"
     * resource, not a separate default.
     */
    private fun accessEnvironmentText(eventCode: String): String {
        return when (eventCode) {
            "PHR-110" -> resourceProvider.getString(R.string.epa_event_access_env_phr_110)
            "PHR-112" -> resourceProvider.getString(R.string.epa_event_access_env_phr_112)
            "PHR-120" -> resourceProvider.getString(R.string.epa_event_access_env_phr_120)
            "PHR-220" -> resourceProvider.getString(R.string.epa_event_access_env_phr_220)
            "PHR-310" -> resourceProvider.getString(R.string.epa_event_access_env_phr_310)
            "PHR-410" -> resourceProvider.getString(R.string.epa_event_access_env_phr_410)
            "PHR-420" -> resourceProvider.getString(R.string.epa_event_access_env_phr_420)
            "PHR-421" -> resourceProvider.getString(R.string.epa_event_access_env_phr_421)
            "PHR-430" -> resourceProvider.getString(R.string.epa_event_access_env_phr_430)
            "PHR-440" -> resourceProvider.getString(R.string.epa_event_access_env_phr_440)
            "PHR-450" -> resourceProvider.getString(R.string.epa_event_access_env_phr_450)
            "PHR-451" -> resourceProvider.getString(R.string.epa_event_access_env_phr_451)
            "PHR-460" -> resourceProvider.getString(R.string.epa_event_access_env_phr_460)
            "PHR-470" -> resourceProvider.getString(R.string.epa_event_access_env_phr_470)
            "PHR-510" -> resourceProvider.getString(R.string.epa_event_access_env_phr_510)
            "PHR-520" -> resourceProvider.getString(R.string.epa_event_access_env_phr_520)
            "PHR-530" -> resourceProvider.getString(R.string.epa_event_access_env_phr_530)
            "PHR-540" -> resourceProvider.getString(R.string.epa_event_access_env_phr_540)
            "PHR-550" -> resourceProvider.getString(R.string.epa_event_access_env_phr_550)
            "PHR-610" -> resourceProvider.getString(R.string.epa_event_access_env_phr_610)
            "PHR-620" -> resourceProvider.getString(R.string.epa_event_access_env_phr_620)
            "PHR-630" -> resourceProvider.getString(R.string.epa_event_access_env_phr_630)
            "PHR-640" -> resourceProvider.getString(R.string.epa_event_access_env_phr_640)
            "PHR-670" -> resourceProvider.getString(R.string.epa_event_access_env_phr_670)
            else -> resourceProvider.getString(R.string.epa_event_access_env_phr_520)
        }
    }

    /**
     * True only for the ten listed codes. Any other code, including unknown ones, yields false.
     */
    private fun requiresConfidentiality(eventCode: String): Boolean {
        return when (eventCode) {
            "PHR-110", "PHR-112", "PHR-120", "PHR-220", "PHR-440", "PHR-450", "PHR-451", "PHR-460", "PHR-550", "PHR-670" ->
                true
            else -> false
        }
    }

    /**
     * Gives the failure text per code. Unlisted codes use the epa_event_failure_phr_610 resource.
     */
    private fun failureText(eventType: EventType): String {
        return when (eventType.code) {
            "PHR-110" -> resourceProvider.getString(R.string.epa_event_failed_phr_110)
            "PHR-112" -> resourceProvider.getString(R.string.epa_event_failed_phr_112)
            "PHR-120" -> resourceProvider.getString(R.string.epa_event_failed_phr_120)
            "PHR-220" -> resourceProvider.getString(R.string.epa_event_failed_phr_220)
            "PHR-310" -> resourceProvider.getString(R.string.epa_event_failed_phr_310)
            "PHR-410" -> resourceProvider.getString(R.string.epa_event_failed_phr_410)
            "PHR-420" -> resourceProvider.getString(R.string.epa_event_failed_phr_420)
            "PHR-421" -> resourceProvider.getString(R.string.epa_event_failed_phr_421)
            "PHR-430" -> resourceProvider.getString(R.string.epa_event_failed_phr_430)
            "PHR-440" -> resourceProvider.getString(R.string.epa_event_failed_phr_440)
            "PHR-450" -> resourceProvider.getString(R.string.epa_event_failed_phr_450)
            "PHR-451" -> resourceProvider.getString(R.string.epa_event_failed_phr_451)
            "PHR-460" -> resourceProvider.getString(R.string.epa_event_failed_phr_460)
            "PHR-470" -> resourceProvider.getString(R.string.epa_event_failed_phr_470)
            "PHR-510" -> resourceProvider.getString(R.string.epa_event_failed_phr_510)
            "PHR-520" -> resourceProvider.getString(R.string.epa_event_failed_phr_520)
            "PHR-530" -> resourceProvider.getString(R.string.epa_event_failed_phr_530)
            "PHR-540" -> resourceProvider.getString(R.string.epa_event_failed_phr_540)
            "PHR-550" -> resourceProvider.getString(R.string.epa_event_failed_phr_550)
            "PHR-610" -> resourceProvider.getString(R.string.epa_event_failed_phr_610)
            "PHR-620" -> resourceProvider.getString(R.string.epa_event_failed_phr_620)
            "PHR-630" -> resourceProvider.getString(R.string.epa_event_failed_phr_630)
            "PHR-640" -> resourceProvider.getString(R.string.epa_event_failed_phr_640)
            "PHR-670" -> resourceProvider.getString(R.string.epa_event_failed_phr_670)
            else -> resourceProvider.getString(R.string.epa_event_failure_phr_610)
        }
    }

    /**
     * Gives the success text per code. Unlisted codes fall back to the "PHR-310" success resource.
     */
    private fun successText(eventType: EventType): String {
        return when (eventType.code) {
            "PHR-110" -> resourceProvider.getString(R.string.epa_event_success_phr_110)
            "PHR-112" -> resourceProvider.getString(R.string.epa_event_success_phr_112)
            "PHR-120" -> resourceProvider.getString(R.string.epa_event_success_phr_120)
            "PHR-220" -> resourceProvider.getString(R.string.epa_event_success_phr_220)
            "PHR-310" -> resourceProvider.getString(R.string.epa_event_success_phr_310)
            "PHR-410" -> resourceProvider.getString(R.string.epa_event_success_phr_410)
            "PHR-420" -> resourceProvider.getString(R.string.epa_event_success_phr_420)
            "PHR-421" -> resourceProvider.getString(R.string.epa_event_success_phr_421)
            "PHR-430" -> resourceProvider.getString(R.string.epa_event_success_phr_430)
            "PHR-440" -> resourceProvider.getString(R.string.epa_event_success_phr_440)
            "PHR-450" -> resourceProvider.getString(R.string.epa_event_success_phr_450)
            "PHR-451" -> resourceProvider.getString(R.string.epa_event_success_phr_451)
            "PHR-460" -> resourceProvider.getString(R.string.epa_event_success_phr_460)
            "PHR-470" -> resourceProvider.getString(R.string.epa_event_success_phr_470)
            "PHR-510" -> resourceProvider.getString(R.string.epa_event_success_phr_510)
            "PHR-520" -> resourceProvider.getString(R.string.epa_event_success_phr_520)
            "PHR-530" -> resourceProvider.getString(R.string.epa_event_success_phr_530)
            "PHR-540" -> resourceProvider.getString(R.string.epa_event_success_phr_540)
            "PHR-550" -> resourceProvider.getString(R.string.epa_event_success_phr_550)
            "PHR-610" -> resourceProvider.getString(R.string.epa_event_success_phr_610)
            "PHR-620" -> resourceProvider.getString(R.string.epa_event_success_phr_620)
            "PHR-630" -> resourceProvider.getString(R.string.epa_event_success_phr_630)
            "PHR-640" -> resourceProvider.getString(R.string.epa_event_success_phr_640)
            "PHR-670" -> resourceProvider.getString(R.string.epa_event_success_phr_670)
            else -> resourceProvider.getString(R.string.epa_event_success_phr_310)
        }
    }

    /**
     * Returns an empty string when documents is null, the list is empty or the first title is
     * null. The subtitle's ifEmpty fallbacks rely on that empty result.
     */
    private fun firstDocumentTitle(event: Event): String = event.documents?.getOrNull(0)?.title.orEmpty()

    /**
     * Compares the event's user id with the record id from configuration. With Kotlin's ==, a null
     * userId matches only when that record id is also null.
     */
    private fun isCurrentUser(userId: String?): Boolean {
        return userId == epaConfigurationProvider.getRecordId()
    }

    companion object
}
