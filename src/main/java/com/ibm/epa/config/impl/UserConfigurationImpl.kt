/*
 * Implements UserConfiguration for one record by routing each property through an injected
 * delegate called with mRecordId, so every read or write goes to the delegate instead of a field
 * here. Reads and writes use separate delegates per setting, and the notification period passes
 * through JsonConverter between object and string. It also builds one RecordConfigurationAdapter
 * over itself, which calls back into deviceId, deviceName, homeCommunityId, lastLogIn and
 * recordId. That adapter is exposed both as recordConfiguration and as the only element of
 * recordConfigurations.
 */
package com.ibm.epa.config.impl

import com.ibm.epa.client.model.configuration.RecordConfiguration
import com.ibm.epa.client.model.configuration.UserConfiguration
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.command.BytesDelegate
import com.ibm.epa.command.BytesSaveDelegate
import com.ibm.epa.command.FlagSaveDelegate
import com.ibm.epa.command.HeaderDelegate
import com.ibm.epa.command.LabelDelegate
import com.ibm.epa.command.NameDelegate
import com.ibm.epa.command.NumberDelegate
import com.ibm.epa.command.PropertyDelegate
import com.ibm.epa.command.SetFlagDelegate
import com.ibm.epa.command.SettingDelegate
import com.ibm.epa.command.SettingFlagDelegate
import com.ibm.epa.command.SettingSaveDelegate
import com.ibm.epa.command.ToggleSaveDelegate
import com.ibm.epa.command.ValueDelegate
import com.ibm.epa.concurrency.json.JsonConverter
import org.threeten.bp.Instant

class UserConfigurationImpl(

    private val getGivenNameCommand: NameDelegate,
    private val getFamilyNameCommand: LabelDelegate,

    private val getHomeCommunityIdCommand: ValueDelegate,
    private val getDeviceIdCommand: PropertyDelegate,
    private val getLastLogInCommand: NumberDelegate,

    private val getNotificationEnabledCommand: SettingFlagDelegate,
    private val setNotificationEnabledCommand: FlagSaveDelegate,
    private val getNotificationPeriodCommand: SettingDelegate,
    private val setNotificationPeriodCommand: SettingSaveDelegate,
    private val getShowPermissionsOnUploadCommand: SetFlagDelegate,
    private val setShowPermissionsOnUploadCommand: ToggleSaveDelegate,
    private val getDeviceNameCommand: HeaderDelegate,

    private val getUserDataCommand: BytesDelegate,
    private val setUserDataCommand: BytesSaveDelegate,

    // other utils
    private val jsonConversionUtils: JsonConverter,

    // record ID
    private val mRecordId: String
) : UserConfiguration {

    /**
     * The adapter keeps this reference and reads through it only when its own getters run, so its
     * values follow this object's delegates.
     */
    private val internalRecordConfiguration = RecordConfigurationAdapter(this)

    /**
     * These public getters are not overrides of UserConfiguration; they are what
     * RecordConfigurationAdapter forwards to, and each call queries the delegate again.
     */
    val deviceId get() = getDeviceIdCommand.getProperty(mRecordId)

    @get:Throws(EpaException::class)
    val deviceName get() = getDeviceNameCommand.getHeader(mRecordId)

    @get:Throws(EpaException::class)
    val homeCommunityId get() = getHomeCommunityIdCommand.getValue(mRecordId)

    /**
     * The delegate yields epoch milliseconds, and null stays null. For example, 1500 becomes the
     * Instant 1.5 seconds after the epoch.
     */
    @get:Throws(EpaException::class)
    val lastLogIn get() = getLastLogInCommand.getNumber(mRecordId)?.let { Instant.ofEpochMilli(it) }

    val recordId get() = mRecordId

    override var areNotificationsEnabled: Boolean
        get() = getNotificationEnabledCommand.hasSetting(mRecordId)
        set(value) {
            setNotificationEnabledCommand.saveFlag(value, mRecordId)
        }

    /**
     * Every read builds a new ConfidentialityCode from "PAT", and every write throws, so the
     * default can't be changed through this class.
     */
    override var defaultConfidentialityCode: ConfidentialityCode
        @Throws(EpaException::class)
        get() = ConfidentialityCode("PAT")
        @Throws(ClientErrorException::class)
        set(value) {
            throw ClientErrorException("EPA 2.0 functionality.")
        }

    override val familyName get() = getFamilyNameCommand.getLabel(mRecordId)

    override val givenName get() = getGivenNameCommand.getName(mRecordId)

    /**
     * insurantId and recordId both return the same constructor value.
     */
    override val insurantId get() = mRecordId

    /**
     * The period is stored as a JSON string. It is serialised on every write and parsed again on
     * every read; none stored reads null.
     */
    override var notificationPeriod: NotificationPeriod?
        get() = getNotificationPeriodCommand.getSetting(mRecordId)?.let { jsonConversionUtils.fromJson(it, NotificationPeriod::class.java) }
        set(notificationPeriod) = setNotificationPeriodCommand.storeSetting(mRecordId, jsonConversionUtils.toJson(notificationPeriod))

    /**
     * This must stay below internalRecordConfiguration, because Kotlin runs property initialisers
     * top to bottom; declared earlier, it would copy null.
     */
    override val recordConfiguration: RecordConfiguration = internalRecordConfiguration

    /**
     * This is a one-element list holding the same instance as recordConfiguration, fixed at
     * construction.
     */
    override val recordConfigurations: List<RecordConfiguration> = listOf(recordConfiguration)

    override var shouldShowPermissionsOnUpload: Boolean
        get() = getShowPermissionsOnUploadCommand.isSet(mRecordId)
        set(value) {
            // The value is passed before the record id here, as in saveFlag above.
            setShowPermissionsOnUploadCommand.saveToggle(value, mRecordId)
        }

    /**
     * storeBytes takes the record id first, like the notification period setter; the flag setters
     * take the value first.
     */
    override var userData: ByteArray?
        @Throws(EpaException::class)
        get() = getUserDataCommand.getBytes(mRecordId)
        @Throws(EpaException::class)
        set(userData) = setUserDataCommand.storeBytes(mRecordId, userData)
}
