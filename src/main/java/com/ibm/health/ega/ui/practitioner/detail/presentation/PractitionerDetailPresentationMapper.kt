/*
 * Builds the detail-screen presentation of a practitioner and converts two message sources, inbox
 * messages and KV-connect wrapper resources, into the shared Message model. The practitioner
 * fields are derived independently: the name falls back to a placeholder, the qualification
 * depends on the first identifier, and the entry-source string is picked by priority. Contact
 * fields come from the practitioner's own telecom entries and fall back to those of the optional
 * organization. The only state held is the resource provider, which supplies localized strings.
 */
package com.ibm.health.ega.ui.practitioner.detail.presentation

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.MessageType
import com.ibm.health.ega.ui.practitioner.list.PractitionerPresentation
import com.ibm.health.ui.util.takeIfNotBlank
import com.ibm.health.ui.util.toStandardDateString

class PractitionerDetailPresentationMapper(private val resourceProvider: ResourceProvider) {

    private fun Identifier?.isKzvIdentifier(): Boolean {
        return this?.system?.startsWith("http://fhir.de/NamingSystem/kzv") ?: false
    }

    /**
     * Any non-null value counts, including an empty or blank string.
     */
    private fun String?.hasClientId(): Boolean = this != null

    private fun Practitioner.hasKvConnection(clientId: String?): Boolean {
        return isKvConnected || clientId.hasClientId()
    }

    /**
     * Works out to isKvConnected && clientId == null, since a non-null client id makes
     * hasKvConnection true but fails the second check.
     */
    private fun Practitioner.isKvConnectedOnly(clientId: String?): Boolean {
        return hasKvConnection(clientId) && !clientId.hasClientId()
    }

    /**
     * The organization is consulted only when the practitioner has no PHONE entry, or the first
     * one has a null value; the email and URL lookups below follow the same rule.
     */
    private fun Practitioner.findPhone(organization: Organization?): String? {
        return telecom.find { it.system == "PHONE" }?.value
                ?: organization?.telecom?.find { it.system == "PHONE" }?.value
    }

    private fun Practitioner.findEmail(organization: Organization?): String? {
        return telecom.find { it.system == "EMAIL" }?.value
                ?: organization?.telecom?.find { it.system == "EMAIL" }?.value
    }

    private fun Practitioner.findUrl(organization: Organization?): String? {
        return telecom.find { it.system == "URL" }?.value
                ?: organization?.telecom?.find { it.system == "URL" }?.value
    }

    fun map(
            practitioner: Practitioner,
            organization: Organization? = null,
            clientId: String? = null,
            kvConnected: Boolean = false,
            messages: Int = 0
    ): PractitionerPresentation {
        // A missing or blank name text yields the localized placeholder, so name is never null.
        val name = practitioner.name?.text?.takeIfNotBlank()
                ?: resourceProvider.getString(R.string.ega_doctors_name_placeholder)
        // Unlike the email field passed below, this value never falls back to the organization and
        // stays null unless the practitioner is KV-connected.
        val email = if (practitioner.isKvConnected) practitioner.telecom.find { it.system == "EMAIL" }?.value else null

        // Order decides ties: with clientId "abc" and isKvConnected true the result is GDT,
        // because isKvConnectedOnly is false; with clientId null, isKvConnected false and an
        // author set, it is imported.
        val entrySource = when {
            practitioner.isKvConnectedOnly(clientId) -> R.string.ega_entry_source_KV_subtitle
            clientId.hasClientId() -> R.string.ega_entry_source_GDT_subtitle
            practitioner.meta?.author != null -> R.string.ega_entry_source_imported_subtitle
            else -> R.string.ega_unknown
        }

        // Only the first identifier is checked; an empty list gives null and so false, and a match
        // replaces any qualification code with the tooth-tab title.
        val qualification =
                if (practitioner.identifiers.firstOrNull().isKzvIdentifier()) {
                    resourceProvider.getString(R.string.ega_tab_tooth_title)
                } else {
                    practitioner.qualification?.code?.text
                }

        // speciality may stay null while qualification is given an empty string; an address that
        // formats to an empty string becomes null.
        return PractitionerPresentation(
                identifier = practitioner.identifier,
                name = name,
                speciality = qualification,
                connected = kvConnected,
                messages = messages,
                kvemail = email,
                creationDate = practitioner.meta?.creationDate?.toDtoValue(),
                clientId = clientId,
                qualification = qualification ?: "",
                sourceResId = entrySource,
                false,
                address = practitioner.address?.formatted()?.nullIfEmpty(),
                email = practitioner.findEmail(organization),
                phone = practitioner.findPhone(organization),
                website = practitioner.findUrl(organization)
        )
    }

    /**
     * Every inbox message is treated as GDT and never marked new; the source object is kept in
     * originalMessage.
     */
    fun mapInboxMessageToMessage(inboxMessage: InboxMessage) =
            Message(
                    id = inboxMessage.id,
                    clientId = inboxMessage.clientId,
                    downloadLink = inboxMessage.documentLink,
                    vendorType = MessageType.GDT,
                    title = inboxMessage.document.title,
                    fileName = inboxMessage.document.fileName,
                    fileType = inboxMessage.document.fileType.mimeType,
                    file = inboxMessage.document.file,
                    note = inboxMessage.document.note,
                    creationDate = inboxMessage.document.creationDate.toString(),
                    isNew = false,
                    originalMessage = inboxMessage
            )

    /**
     * KV-connect messages have no client id, download link or file data; a blank title falls back
     * to the document type text, which may also be null.
     */
    fun mapKvConnectToMessage(wrapper: KvConnectWrapperResource) =
            Message(
                    id = wrapper.identifier,
                    clientId = "",
                    downloadLink = "",
                    vendorType = MessageType.KV_CONNECT,
                    title = wrapper.title.takeIf { it.isNotBlank() } ?: wrapper.documentType?.text,
                    fileName = null,
                    fileType = null,
                    file = null,
                    note = "",
                    creationDate = wrapper.creationDate?.toStandardDateString(),
                    isNew = wrapper.newFlag,
                    originalMessage = null
            )
}
