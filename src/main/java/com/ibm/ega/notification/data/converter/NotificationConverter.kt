/*
 * Maps between notification items and their network DTOs in both directions, delegating meta and
 * contained parts to MetaConverter and ContainedConverter. to() rejects DTOs missing type, id or
 * read flag by throwing NetworkError.MappingException. from() leaves the item's identifier and
 * revision out of the DTO, while to() reads id and revision back. A list overload reduces items to
 * CloudantDeleteObject pairs for batch deletion.
 */
package com.ibm.ega.notification.data.converter

import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.notification.model.dto.CloudantDeleteObject
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class NotificationConverter @Inject constructor(
        private val metaConverter: MetaConverter,
        private val containedConverter: ContainedConverter
) : ModelConverter<NotificationDTO, NotificationItem> {

    /**
     * The two leading constructor arguments are passed as null, and objOf.identifier and
     * objOf.revision are never read, so a DTO built here carries no id or revision.
     */
    override fun from(objOf: NotificationItem): NotificationDTO = NotificationDTO(
            null,
            null,
            objOf.meta?.let { metaConverter.from(it) },
            objOf.contained?.let { containedConverter.from(it) },
            objOf.type.dtoName,
            objOf.isRead,
            objOf.reference
    )

    /**
     * Nested meta and contained values map only when present and stay null otherwise.
     */
    override fun to(objFrom: NotificationDTO): NotificationItem = NotificationItem(
            type = objFrom.typeContained?.let { NotificationType.fromValue(it) }
                    ?: throw NetworkError.MappingException("NotificationDTO.type is null"),
            identifier = objFrom.id ?: throw NetworkError.MappingException("NotificationDTO.id is null"),
            date = objFrom.metaInformation?.sortDate?.toZonedDateTime() ?: ZonedDateTime.now(),
            isRead = objFrom.read ?: throw NetworkError.MappingException("NotificationDTO.isRead is null"),
            contained = objFrom.contained?.let { containedConverter.to(it) },
            reference = objFrom.reference,
            revision = objFrom.revision,
            meta = objFrom.metaInformation?.let { metaConverter.to(it) }
    )

    /**
     * Overload picked by the List argument; each item contributes only its identifier and
     * revision.
     */
    fun from(notifications: List<NotificationItem>) = notifications.map {
        CloudantDeleteObject(
                id = it.identifier,
                revision = it.revision
        )
    }
}
