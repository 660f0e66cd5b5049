/*
 * Configures the app's default Realm and reads and writes insurant records and messenger messages
 * through it. `initialize` must run first: it installs the configuration with its step-by-step
 * migration and makes sure a primary insurant row exists, which `getPrimaryInsurantId` and
 * `updatePrimaryInsurant` depend on. Most read methods return detached copies via `copyFromRealm`,
 * so the results stay usable after the instance is closed. Insurant writes and deletes post an
 * insurant-changed event once their transaction has committed. Message DTOs get a computed read
 * flag and are then inserted in one transaction that skips ids already stored.
 */
package de.fendevia.serviceapp.data

import android.content.Context
import de.fendevia.serviceapp.data.model.Insurant
import de.fendevia.serviceapp.data.model.MessengerMessage
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckLogic
import de.fendevia.serviceapp.network.service.secureStore.dto.MessengerMessageDto
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.Sort
import io.realm.exceptions.RealmPrimaryKeyConstraintException
import io.realm.kotlin.createObject
import io.realm.kotlin.where
import java.util.Date
import timber.log.Timber

/**
 * Holds only Insurant and MessengerMessage records in the default Realm. Every public call opens
 * its own instance and closes it before returning.
 */
object DatabaseRealm {
    /**
     * Note:
     *
     * ID of conversation between user and the insurer
     *
     */
    const val MESSENGER_HEK_RECIPIENT = "hek"

    /**
     * Must equal the version the last step of MyMigration reaches; the 8→9 step is the final one.
     */
    @Suppress("MagicNumber")
    private const val SCHEMA_VERSION = 9

    fun initialize(context: Context) {
        // Must run before the configuration is built and before any getDefaultInstance call.
        Realm.init(context)

        val realmConfiguration = RealmConfiguration.Builder()
            .name("hekservice.realm")
            .schemaVersion(SCHEMA_VERSION.toLong())
            .migration(MyMigration())
            .build()
        // From here on, each getDefaultInstance in this object opens this file with this version
        // and migration.
        Realm.setDefaultConfiguration(realmConfiguration)

        // Runs after the default configuration is set because it opens the default instance.
        ensurePrimaryInsurant()
    }

    fun deletePrimaryInsurantData() {
        // Keeps the primary row and its flag but overwrites number, names and birth date with
        // null, because updateOrCreateInsurant rewrites the existing row.
        updatePrimaryInsurant(null, null, null, null)
    }

    fun deletePersonalInformations() {
        // Keeps only the insurance number on the primary row; each family member is then deleted
        // separately, and each deletion posts its own insurant-changed event.
        updatePrimaryInsurant(getPrimaryInsurantNumber(), null, null, null)

        getInsurantFamilyMembers().forEach { deleteInsurant(it.id) }
    }

    fun getBasicToSmartMigrationData(): List<Insurant> {
        val realm = Realm.getDefaultInstance()
        val result = realm.where<Insurant>().equalTo("isBasicToSmartMigrationData", true).findAll()
        val ret = realm.copyFromRealm(result)

        realm.close()

        return ret
    }

    fun deleteBasicToSmartMigrationData() {
        val realm = Realm.getDefaultInstance()

        // Query and deletes run inside one transaction, so either all flagged rows go or none do.
        realm.executeTransaction { r ->
            val result = r.where<Insurant>().equalTo("isBasicToSmartMigrationData", true).findAll()

            result.forEach { insurant -> insurant.deleteFromRealm() }
        }

        realm.close()
    }

    fun prepareBasicToSmartMigration() {
        val realm = Realm.getDefaultInstance()

        realm.executeTransaction { r ->
            val result = r.where<Insurant>().equalTo("isPrimaryInsurant", false).and().not().equalTo("isBasicToSmartMigrationData", true).findAll()

            result.forEach { insurant ->
                val insurantCopy = r.createObject<Insurant>(getNextFreeInsurantId(r))

                insurantCopy.insurantNumber = insurant.insurantNumber
                insurantCopy.firstName = insurant.firstName
                insurantCopy.lastName = insurant.lastName
                insurantCopy.dateOfBirth = insurant.dateOfBirth
                insurantCopy.isPrimaryInsurant = false
                // The flag keeps copies out of getInsurantFamilyMembers and out of this method's
                // own query on a repeated call.
                insurantCopy.isBasicToSmartMigrationData = true
            }
        }

        realm.close()
    }

    private fun ensurePrimaryInsurant() {
        val realm = Realm.getDefaultInstance()

        var primaryInsurant = realm.where<Insurant>().equalTo("isPrimaryInsurant", true).findFirst()
        if (primaryInsurant == null) {
            realm.executeTransaction {r ->
                primaryInsurant = r.createObject<Insurant>(getNextFreeInsurantId(r))
                primaryInsurant?.isPrimaryInsurant = true
            }
        }

        realm.close()
    }

    val primaryInsurant: Insurant
        get() {
            val realm = Realm.getDefaultInstance()
            val primaryInsurant = realm.where<Insurant>().equalTo("isPrimaryInsurant", true).findFirst()
            if (primaryInsurant == null) {
                Timber.e("primary insurant not initialized")
                realm.close()
                throw Exception("primary insurant not initialized")
            }
            val ret = realm.copyFromRealm(primaryInsurant)
            realm.close()
            return ret
        }

    fun getPrimaryInsurantId() : Long {
        val realm = Realm.getDefaultInstance()
        val primaryInsurant = realm.where<Insurant>().equalTo("isPrimaryInsurant", true).findFirst()
        // Throws NullPointerException when no primary row exists, so this relies on
        // ensurePrimaryInsurant having run.
        val id = primaryInsurant?.id!!
        realm.close()

        return id
    }

    fun getPrimaryInsurantNumber() : String? {
        val realm = Realm.getDefaultInstance()
        val primaryInsurant = realm.where<Insurant>().equalTo("isPrimaryInsurant", true).findFirst()
        val insurantNumber = primaryInsurant?.insurantNumber
        realm.close()

        return insurantNumber
    }

    private fun getInsurant(insurantId: Long?, realm: Realm): Insurant? {
        if (insurantId == null) {
            return null
        }

        // Returns a managed object that is only valid while the passed realm is open.
        return realm.where<Insurant>().equalTo("id", insurantId).findFirst()
    }

    fun updatePrimaryInsurant(insurantNumber: String?, firstName: String?, lastName: String?, dateOfBirth: Date?) {
        // The primary id is read in its own instance before the update opens another one.
        updateOrCreateInsurant(getPrimaryInsurantId(), insurantNumber, firstName, lastName, dateOfBirth, true)
    }

    /**
     * With a null id or an id with no row, a new row with the next free id is created; otherwise
     * every field is overwritten, nulls included.
     */
    fun updateOrCreateInsurant(insurantId: Long?, insurantNumber: String?, firstName: String?, lastName: String?, dateOfBirth: Date?, isPrimaryInsurant: Boolean, isBasicToSmartMigration: Boolean? = null) {
        val realm = Realm.getDefaultInstance()

        realm.executeTransaction { r ->
            var insurant = getInsurant(insurantId, r)

            if (insurant == null) {
                insurant = r.createObject<Insurant>(getNextFreeInsurantId(r))
            }

            // an invalid insurance number is not stored
            insurant.insurantNumber = if (InsuranceNumberCheckLogic.getInsuranceNumberFormatError(insurantNumber, false) == null) insurantNumber?.trim { it <= ' ' } else null
            // Trimming drops leading and trailing characters at or below space, e.g. "  Anna\t"
            // becomes "Anna"; null stays null.
            insurant.firstName = firstName?.trim { it <= ' ' }
            insurant.lastName = lastName?.trim { it <= ' ' }
            insurant.dateOfBirth = dateOfBirth
            insurant.isPrimaryInsurant = isPrimaryInsurant
            // The parameter defaults to null, so an update without it clears the flag on an
            // existing migration copy.
            insurant.isBasicToSmartMigrationData = isBasicToSmartMigration
        }

        realm.close()

        // Posted only after the transaction has committed, so listeners that read the database see
        // the new values.
        EventManager.postInsurantChanged()
    }

    fun deleteInsurant(insurantId: Long?) {
        if (insurantId == null) {
            return
        }

        val realm = Realm.getDefaultInstance()

        realm.executeTransaction { r ->
            val insurant = getInsurant(insurantId, r)
            // An unknown id is a no-op, but the change event below is still posted.
            insurant?.deleteFromRealm()
        }

        realm.close()

        EventManager.postInsurantChanged()
    }

    fun getInsurantFamilyMembers(): List<Insurant> {
        val realm = Realm.getDefaultInstance()
        // Uses the same filter as prepareBasicToSmartMigration and orders by insurance number,
        // highest first.
        val familyMembers = realm.where<Insurant>().equalTo("isPrimaryInsurant", false).and().not().equalTo("isBasicToSmartMigrationData", true).findAll().sort("insurantNumber", Sort.DESCENDING)
        val ret = realm.copyFromRealm(familyMembers)

        realm.close()

        return ret
    }

    private fun getNextFreeInsurantId(r: Realm): Long {
        // Ids of deleted rows are not reused: with a max id of 4 the next is 5, and an empty table
        // gives 0.
        return r.where<Insurant>().max("id")?.let { it.toLong() + 1 } ?: 0L
    }

    /**
     * A null or empty list returns before any realm is opened.
     */
    fun saveMessages(messageDtos: List<MessengerMessageDto>?, isAllRead: Boolean = false) {
        if (messageDtos.isNullOrEmpty()) {
            return
        }

        val messageList = mutableListOf<MessengerMessage>()

        messageDtos.forEach { message ->
            val dbMessage = message.toDbMessage()

            // A message stays unread only when isAllRead is false, the DTO did not mark it read,
            // `delivered` is null and its recipient is neither null nor MESSENGER_HEK_RECIPIENT.
            dbMessage.isRead = isAllRead || dbMessage.isRead || message.delivered != null || dbMessage.recipient == MESSENGER_HEK_RECIPIENT || dbMessage.recipient == null

            messageList.add(dbMessage)
        }

        saveMessages(messageList)
    }

    fun saveMessage(messageId: Long, messageDto: MessengerMessageDto) {
        val message = messageDto.toDbMessage()

        // The caller's id replaces the DTO's, the creation date is set to now and the message
        // counts as read.
        message.id = messageId
        message.createdDate = Date()
        message.isRead = true

        saveMessages(listOf(message))
    }

    private fun saveMessages(messageList: List<MessengerMessage>) {
        val realm = Realm.getDefaultInstance()

        realm.executeTransaction { r ->
            // A duplicate id skips only that message; the rest of the list is still inserted.
            messageList.forEach { message ->
                try {
                    // Plain insert never overwrites a stored message, so its read state survives
                    // when the same id arrives again.
                    r.insert(message)
                } catch (ignore: RealmPrimaryKeyConstraintException) {
                } // message already in database
            }
        }

        realm.close()
    }

    fun setAllMessagesRead(): Boolean {
        val realm = Realm.getDefaultInstance()
        // Counted before the transaction, so the return value tells whether any message actually
        // changed.
        val result = realm.where<MessengerMessage>().equalTo("isRead", false).count()
        val isProcessed = result > 0
        realm.executeTransaction { r ->
            r.where<MessengerMessage>().findAll().forEach { message ->
                if (!message.isRead) {
                    message.isRead = true
                }
            }
        }
        realm.close()
        return isProcessed
    }

    val sortedMessages: List<MessengerMessage>
        get() {
            val realm = Realm.getDefaultInstance()
            // Detached copies ordered by id, lowest first.
            val messages = realm.copyFromRealm(realm.where<MessengerMessage>().findAll().sort("id", Sort.ASCENDING))
            realm.close()
            return messages
        }

    val messageCount: Long
        get() {
            val realm = Realm.getDefaultInstance()
            val ret = realm.where<MessengerMessage>().count()
            realm.close()

            return ret
        }

    val unreadCount: Long
        get() {
            val realm = Realm.getDefaultInstance()
            val ret = realm.where<MessengerMessage>().equalTo("isRead", false).count()
            realm.close()

            return ret
        }

    val maxMessageId: Long
        get() {
            val realm = Realm.getDefaultInstance()
            // Yields -1 when no messages are stored; otherwise the highest id.
            val ret = (realm.where<MessengerMessage>().max("id") ?: -1L).toLong()
            realm.close()

            return ret
        }

    /**
     * Steps are chained: each step raises the working version so the next one runs, so a database
     * at version 3 passes through every step from 3→4 up to 8→9 in order.
     */
    private class MyMigration : RealmMigration {
        @Suppress("MagicNumber")
        override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
            // DynamicRealm exposes an editable schema
            val schema = realm.schema
            // Shadows the parameter and holds the current working version; the requested target is
            // never read.
            var newVersion = oldVersion

            // Migrate to version 2
            if (newVersion == 1L) {
                schema.create("SentDocument")
                    .addField("id", Long::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("sentDate", Date::class.java)
                    .addField("documentTypeEnum", String::class.java)
                    .addField("trackingId", String::class.java)
                    .addField("pages", Int::class.java)
                // Raising the counter lets the following step run in the same call.
                newVersion++
            }

            // Migrate to version 3
            if (newVersion == 2L) {
                schema.get("SentDocument")?.addField("hashes", String::class.java)

                newVersion++
            }

            // Migrate to version 4
            if (newVersion == 3L) {
                // Removing the field discards its stored values; the new documentType column
                // starts empty.
                schema.get("SentDocument")?.removeField("documentTypeEnum")?.addField("documentType", String::class.java)
                schema.create("MessengerMessage")
                    .addField("id", Long::class.java)
                    .addField("created", String::class.java)
                    .addField("createdDate", Date::class.java)
                    .addField("recipient", String::class.java)
                    .addField("sender", String::class.java)
                    .addField("messageContent", String::class.java)
                    .addField("readTime", String::class.java)
                    .addField("shipped", String::class.java)
                    .addField("answered", String::class.java)
                    .addField("name", String::class.java)
                    .addField("firstname", String::class.java)
                    .addField("clerkName", String::class.java)
                newVersion++
            }

            // Migrate to version 5
            if (newVersion == 4L) {
                schema.get("MessengerMessage")?.addField("isRead", Boolean::class.java)
                newVersion++
            }

            // Migrate to version 6
            if (newVersion == 5L) {
                schema.create("MessengerAttachment")
                    .addField("fileId", String::class.java)
                    .addField("title", String::class.java)
                // The `!!` relies on MessengerAttachment having been created in the step just
                // above.
                schema.get("MessengerMessage")?.addRealmListField("attachments", schema.get("MessengerAttachment")!!)
                newVersion++
            }

            // Migrate to version 7
            if (newVersion == 6L) {
                // Dropping and recreating the class discards all stored messages; the new class
                // has `id` as primary key.
                schema.remove("MessengerMessage")
                schema.create("MessengerMessage")
                    .addField("id", Long::class.java)
                    .addPrimaryKey("id")
                    .addField("created", String::class.java)
                    .addField("createdDate", Date::class.java)
                    .addField("recipient", String::class.java)
                    .addField("sender", String::class.java)
                    .addField("messageContent", String::class.java)
                    .addField("readTime", String::class.java)
                    .addField("shipped", String::class.java)
                    .addField("answered", String::class.java)
                    .addField("name", String::class.java)
                    .addField("firstname", String::class.java)
                    .addField("clerkName", String::class.java)
                    .addField("isRead", Boolean::class.java)
                    .addRealmListField("attachments", schema.get("MessengerAttachment")!!)
                newVersion++
            }

            // Migrate to version 8
            if (newVersion == 7L) {
                // `javaObjectType` adds a nullable Boolean, so existing rows get null rather than
                // false.
                schema.get("Insurant")?.addField("isBasicToSmartMigrationData", Boolean::class.javaObjectType)
                newVersion++
            }

            // Migrate to version 9
            if (newVersion == 8L) {
                // Deletes the class and all its rows; no increment follows because this is the
                // last step.
                schema.remove("SentDocument")
            }
        }

        /**
         * Makes any two MyMigration instances equal, so configurations built with separate
         * instances compare equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is MyMigration
        }

        override fun hashCode(): Int {
            return 0
        }
    }
}
