/*
 * Holds one notification as a serializable value and converts it to and from an Android Bundle and
 * a JSON string. toBundle and fromBundle pass the whole object through Java serialization under
 * one shared key, so no field is lost that way. toJson writes a subset of fields under "com.ega."
 * keys, and fromJson rebuilds an item from them, filling in defaults where optional keys are
 * missing. Revision, serverFlag and meta are not written, so a JSON round trip resets them to
 * their defaults. equalsEnough is a looser identity check than the generated equals.
 */
package com.ibm.ega.notification.model.item

import android.os.Bundle
import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.notification.model.item.contained.Contained
import com.ibm.ega.notification.model.item.contained.ContainedDataExchange
import com.ibm.ega.notification.model.item.contained.ContainedMedicationReminder
import java.io.Serializable
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * Data class to represent a notification item.
 */
data class NotificationItem(
    override val identifier: String = "NONE",
    override val localIdentifier: String = identifier,
    val date: ZonedDateTime,
    val type: NotificationType = NotificationType.UNKNOWN,
    val contained: Contained? = null,
    val isRead: Boolean = false,
    val reference: String? = null,
    val revision: String? = null,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null,
    val pushId: Int = -1,
    val recurrenceRule: RecurrenceRule = RecurrenceRule.NONE,
    val freeRecurrenceValue: Double? = null,
    val freeRecurrenceUnit: ChronoUnit? = null,
    val isExact: Boolean = false,
    val isSnoozable: Boolean = false,
    val lastRecurringDate: ZonedDateTime? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, Serializable {

    /**
     * IMPORTANT!
     * Do not use any extra field in _equalsEnough_.
     * Only: date, type, reference
     */
    fun equalsEnough(other: NotificationItem?): Boolean {
        // The same instance matches at once; otherwise only date, type and reference decide, so
        // items that differ in id, read state or recurrence still count as equal here.
        if (this === other) return true

        if (other == null || javaClass != other.javaClass) return false

        if (date != other.date) return false
        if (type != other.type) return false
        if (reference != other.reference) return false

        return true
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // Stores the whole item, including the fields toJson leaves out. fromBundle reads this
        // same key back, so the two must change together.
        bundle.putSerializable("com.ega.notification_item", this)
        return bundle
    }

    fun toJson(): String {
        // org.json drops a key whose value is null, so a null contained, reference, free
        // recurrence field or lastRecurringDate is left out of the output. The fallbacks in
        // fromJson handle those missing keys. The type is stored by its enum name.
        return JSONObject()
            .put("com.ega.date", date.toDtoValue())
            .put("com.ega.id", identifier)
            .put("com.ega.type", type.name)
            .put("com.ega.contained", contained?.toJson())
            .put("com.ega.is_read", isRead)
            .put("com.ega.reference", reference)
            .put("com.ega.free_recurrence_value", freeRecurrenceValue)
            .put("com.ega.free_recurrence_unit", freeRecurrenceUnit?.name)
            .put("com.ega.push_id", pushId)
            .put("com.ega.recurrence_rule", recurrenceRule.name)
            .put("com.ega.is_exact", isExact)
            .put("com.ega.is_snoozable", isSnoozable)
            .put("com.ega.last_recurring_date", lastRecurringDate?.toDtoValue())
            .toString()
    }

    companion object {
        const val NOTIFICATION_KEY = "com.ibm.ega.Notification"

        fun fromBundle(bundle: Bundle): NotificationItem {
            // If nothing is stored under the key, getSerializable returns null and the non-null
            // cast fails.
            return bundle.getSerializable("com.ega.notification_item") as NotificationItem
        }

        fun fromJson(jsonString: String): NotificationItem {
            val json = JSONObject(jsonString)
            // Date, id, type, read flag and push id are mandatory: getString, getBoolean and
            // getInt throw JSONException when a key is missing, which aborts the whole parse.
            val date = json.getString("com.ega.date").toZonedDateTime()
            val id = json.getString("com.ega.id")
            // The enum name written by toJson resolves through the name fallback in fromValue;
            // unrecognized text yields UNKNOWN rather than an error.
            val type = NotificationType.fromValue(json.getString("com.ega.type"))
            // Only data exchange and the two medication types carry a parsed payload. For those
            // types the contained key must be present or getString throws; every other type gets
            // null.
            val contained = when (type) {
                NotificationType.DATA_EXCHANGE -> ContainedDataExchange.fromJson(json.getString("com.ega.contained"))
                NotificationType.MEDICATION_REMINDER,
                NotificationType.MEDICATION_PRE_REMINDER -> ContainedMedicationReminder.fromJson(json.getString("com.ega.contained"))
                else -> null
            }
            val isRead = json.getBoolean("com.ega.is_read")
            // Each optional key from here on is read inside try, so a missing or malformed value
            // falls back to the constructor default instead of failing the parse.
            val reference = try {
                json.getString("com.ega.reference")
            } catch (e: Exception) {
                null
            }
            val pushId = json.getInt("com.ega.push_id")
            val recurrenceRule = try {
                // valueOf is case-sensitive and matches the exact enum name written by toJson; any
                // other text becomes NONE.
                RecurrenceRule.valueOf(json.getString("com.ega.recurrence_rule"))
            } catch (e: Exception) {
                RecurrenceRule.NONE
            }
            val freeRecurrenceValue: Double? = try {
                json.getDouble("com.ega.free_recurrence_value")
            } catch (e: Exception) {
                null
            }
            val freeRecurrenceUnit = try {
                ChronoUnit.valueOf(json.getString("com.ega.free_recurrence_unit"))
            } catch (e: Exception) {
                null
            }
            val isExact = try {
                json.getBoolean("com.ega.is_exact")
            } catch (e: Exception) {
                false
            }
            val isSnoozable = try {
                json.getBoolean("com.ega.is_snoozable")
            } catch (e: Exception) {
                false
            }
            val lastRecurringDate = try {
                json.getString("com.ega.last_recurring_date").toZonedDateTime()
            } catch (e: Exception) {
                null
            }

            // identifier and localIdentifier both take the JSON id, while revision, serverFlag and
            // meta keep their defaults.
            return NotificationItem(
                identifier = id,
                localIdentifier = id,
                date = date,
                type = type,
                contained = contained,
                isRead = isRead,
                reference = reference,
                pushId = pushId,
                recurrenceRule = recurrenceRule,
                freeRecurrenceValue = freeRecurrenceValue,
                freeRecurrenceUnit = freeRecurrenceUnit,
                isExact = isExact,
                isSnoozable = isSnoozable,
                lastRecurringDate = lastRecurringDate
            )
        }
    }
}
