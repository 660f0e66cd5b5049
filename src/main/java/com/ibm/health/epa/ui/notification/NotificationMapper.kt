/*
 * Turns a client Event into an entry for the notification center. eventToNotificationEntry fills
 * the entry from three private builders that read the event's type code, outcome, user and record
 * fields. It adds the event time and a navigation target, which comes from mapping the event to an
 * entity and asking the navigator for the protocol detail screen. The recipient text is built
 * twice: once as the identifier and again as the subtitle's last line.
 */
package com.ibm.health.epa.ui.notification

import com.ibm.epa.client.model.event.Event
import com.ibm.epa.client.model.event.EventOutcomeIndicator
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.config.EpaConfigurationProvider
import com.ibm.health.epa.ui.navigator.NotificationNavigator
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntityMapper
import com.ibm.health.ui.util.takeIfNotBlank

class NotificationMapper(
    private val resourceProvider: ResourceProvider,
    private val configProvider: EpaConfigurationProvider,
    private val eventMapper: EventDataEntityMapper,
    private val navigator: NotificationNavigator
) {

    fun eventToNotificationEntry(
        event: Event,
        isRead: Boolean,
        module: EmbeddedModule
    ): EpaNotificationCenterEntry {

        return EpaNotificationCenterEntry(
            identifier = buildRecipientText(event),
            title = buildTitle(event),
            subTitle = buildContentText(event),
            isRead = isRead,
            date = event.datetime!!.toEpochMilli(),
            module = module,
            navigateToActivity = navigator.getProtocolDetailNav(eventMapper.eventToEntity(event))
        )
    }

    private fun buildRecipientText(event: Event): String {
        // Events for the configured record id show the "me" text; any other user id formats the
        // default target text with the event's user name.
        return if(event.userID == configProvider.getRecordId()) {
            resourceProvider.getString(R.string.epa_confidentiality_me_text)
        } else {
            resourceProvider.getString(R.string.epa_event_target_default, event.userName)
        }
    }

    private fun buildContentText(event: Event): String {
        // A non-blank record name wins; otherwise the first document's title is used, or null when
        // there are no documents.
        val recordOrDoc = event.recordName.takeIfNotBlank() ?: event.documents?.firstOrNull()?.title
        return StringBuilder().apply {
            append(
                when(event.type!!.code) {
                    "PHR-510" ->
                        recordOrDoc ?: resourceProvider.getString(R.string.epa_event_subtitle_phr_510)
                    "PHR-530" ->
                        resourceProvider.getString(
                            R.string.epa_event_subtitle_phr_530,
                            recordOrDoc ?: ""
                        )
                    "PHR-610" ->
                        recordOrDoc ?: resourceProvider.getString(R.string.epa_event_subtitle_phr_610)
                    "PHR-630" ->
                        resourceProvider.getString(
                            R.string.epa_event_subtitle_phr_630,
                            recordOrDoc ?: ""
                        )
                    else -> ""
                }
            )
            // The recipient line always follows, so an unknown code yields a subtitle that starts
            // with a newline.
            append('\n')
            append(buildRecipientText(event))
        }.toString()
    }

    private fun buildTitle(event: Event): String {
        val title = when (event.type!!.code) {
            "PHR-510" -> resourceProvider.getString(R.string.epa_notification_title_phr_610)
            "PHR-530" -> resourceProvider.getString(R.string.epa_notification_title_phr_630)
            "PHR-610" -> resourceProvider.getString(R.string.epa_notification_title_phr_610)
            "PHR-630" -> resourceProvider.getString(R.string.epa_notification_title_phr_630)
            else -> ""
        }
        // Only an ERROR outcome adds a space and the failure text, so an unknown code with an
        // error gives that suffix alone, leading space included.
        val failureAddition = if (event.result == EventOutcomeIndicator.ERROR) {
            " " + resourceProvider.getString(R.string.epa_failed)
        } else {
            ""
        }
        return title + failureAddition
    }

    companion object
}
