/*
 * Keeps the app's settings and session flags in shared preferences through the Prefs library, with
 * one string key per value. Each typed property reads or writes its key directly, so nothing is
 * cached except the auth token, which lives only in memory. Some setters do more than store: the
 * registered, login, register-status and insurance-pass setters post events through EventManager,
 * and the login setter also stamps or resets the last-login time and drops the token on logout.
 * The device log is one JSON array string that is read, extended and written back through a Moshi
 * adapter, and it is reset to an empty array when reading or writing fails. init must run before
 * any accessor is used, and deleteRegistrationData resets the registration and login keys in one
 * pass.
 */
package de.fendevia.serviceapp.data.repository.preferences

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.pixplicity.easyprefs.library.Prefs
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.modules.register.RegisterStatus
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogMessage
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterNectInitialization
import de.fendevia.serviceapp.tools.JsonUtil
import java.lang.reflect.ParameterizedType
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashSet

object Preferences : PreferenceModel {

    /**
     * Fallback returned by getDeviceKvHash when no hash has been stored yet, so callers compare
     * against this text rather than null.
     */
    const val NOT_SET = "NOT SET"
    val GOOGLE_PLAY_SERVICES_UPDATE_MESSAGE_SHOWN = "GOOGLE_PLAY_SERVICES_UPDATE_MESSAGE_SHOWN"
    val GOOGLE_PLAY_SERVICES_INSTALL_MESSAGE_SHOWN = "GOOGLE_PLAY_SERVICES_INSTALL_MESSAGE_SHOWN"

    /**
     * The string values are the keys actually stored on the device, and some differ from their
     * constant names (DEVICE_KV_HASH, IS_MAIL_VERIFICATION_INFO_DONE, the STOPPED_IN_SECURE_STATE
     * key behind isLoginRefreshNeeded). Changing a value would make existing installs read the
     * default again.
     */
    private const val SHOW_REGISTER_INFO_ON_START = "SHOW_REGISTER_INFO_ON_START"
    private const val SHOW_WELCOME_SCREEN = "SHOW_WELCOME_SCREEN"
    private const val SHOW_REDESIGN_INFO = "SHOW_REDESIGN_INFO"
    private const val SERVICE_FIRST_QR_CODE_START = "SERVICE_FIRST_QR_CODE_START"
    private const val REGISTERED = "REGISTERED"
    private const val PARTICIPATING_EGA = "PARTICIPATING_EGA"
    private const val PARTICIPATING_EL_PAT_AKTE = "PARTICIPATING_EL_PAT_AKTE"
    private const val IS_DOWNLOAD_CENTER_ENABLED = "IS_DOWNLOAD_CENTER_ENABLED"
    private const val IS_SMART_HEALTH_NEW_BADGE_VISIBLE = "IS_SMART_HEALTH_NEW_BADGE_VISIBLE"
    private const val IS_UNREAD_INSURANCE_PASS_MESSAGE = "IS_UNREAD_INSURANCE_PASS_MESSAGE"
    private const val LOGGED_IN = "LOGGED_IN"
    private const val COMMUNICATION_APP_ONLY = "COMMUNICATION_APP_ONLY"
    private const val COMMUNICATION_NOTIFICATIONS_ALLOWED = "COMMUNICATION_NOTIFICATIONS_ALLOWED"
    private const val FIREBASE_TOKEN = "FIREBASE_TOKEN"
    private const val FIREBASE_TOKEN_UPDATE_REQUIRED = "FIREBASE_TOKEN_UPDATE_REQUIRED"
    private const val NECT_DATA_CASE_ID = "NECT_DATA_CASE_ID"
    private const val NECT_DATA_REGISTRATION_TOKEN = "NECT_DATA_REGISTRATION_TOKEN"
    private const val BONUS_PROGRAMS_COMPLETED = "BONUS_PROGRAMS_COMPLETED"
    private const val REGISTER_STATUS = "REGISTER_STATUS"
    private const val STOPPED_IN_SECURE_STATE = "STOPPED_IN_SECURE_STATE"
    private const val INTERNAL_NAVIGATION = "INTERNAL_NAVIGATION"
    private const val DEVICE_LOG = "DEVICE_LOG"
    private const val IAM_VERSION = "IAM_VERSION"
    private const val LAST_AUTH_SUCCESS_TIMESTAMP = "LAST_AUTH_SUCCESS_TIMESTAMP"
    private const val LAST_LOGIN_SUCCESS_TIMESTAMP = "LAST_LOGIN_SUCCESS_TIMESTAMP"
    private const val LAST_DISPLAYED_DATA_SECURITY_STATEMENT_CHANGE = "LAST_DISPLAYED_DATA_SECURITY_STATEMENT_CHANGE"
    private const val DEVICE_KV_HASH = "DEVICE_ID_AT_REGISTRATION_TIME"
    private const val IS_MAIL_USED_IN_SMART_HEALTH = "IS_MAIL_USED_IN_SMART_HEALTH"
    private const val IS_MAIL_VERIFICATION_INFO_DONE = "IS_MAIL_VERIFICATION_INFO_DONE_NEW"
    private const val IS_BASIC_TO_SMART_DATA_MIGRATION_DONE = "IS_BASIC_TO_SMART_DATA_MIGRATION_DONE"
    private const val BIOMETRIC_LOGIN_ALLOWANCE_STATUS = "BIOMETRIC_LOGIN_ALLOWANCE_STATUS"
    private const val HEALTH_CONTAINER_ACCEPTED_DATA_POOL_NAMES =
        "HEALTH_CONTAINER_ACCEPTED_DATA_POOL_NAMES"
    private const val IS_FIRST_LOGIN_AFTER_REGISTRATION =
        "IS_FIRST_LOGIN_AFTER_REGISTRATION"
    private const val USER_DATA_SET_BY_USER = "USER_DATA_SET_BY_USER"
    private const val IS_MAIL_VERIFICATION_PENDING = "IS_MAIL_VERIFICATION_PENDING"
    private const val DEBUG_MODE_ACTIVE = "DEBUG_MODE_ACTIVE"
    private const val DEBUG_LOG = "DEBUG_LOG"

    /**
     * Every accessor below goes through the static Prefs API, so this builder must run once, in
     * private mode on the default shared preferences, before any property is read or written.
     */
    override fun init(context: Context) =
        Prefs.Builder().setContext(context).setMode(Context.MODE_PRIVATE)
            .setPrefsName(context.packageName).setUseDefaultSharedPreference(true).build()

    /**
     * Creates an action that will only run once with the given preference key. This can be used for logging "new"
     * features. An example how calling this method works:
     *
     * ```
     * executeOnce("new_to_airlock") {
     *  Timber.d("You're new to airlock")
     * }
     * ```
     *
     * If called the first time with "new_to_airlock" it will write false to the corresponding preference key, prompting
     * the log statement. Every following time it won't run because the internal boolean has been flipped to false.
     *
     * @param key to control the internal behaviour, prefixing this with something like "executed_once_" is recommended
     * @param callback Callback interface, in this callback the action as described above must be defined
     */
    fun executeOnce(key: String, callback: ExecuteOnceCallback) {
        // A missing key reads as true, meaning the action has not run yet. The first call stores
        // false and runs the callback, and every later call with the same key finds false and
        // skips it, even across restarts.
        val alreadyExecuted: Boolean = Prefs.getBoolean(key, true)
        if (alreadyExecuted) {
            Prefs.putBoolean(key, false)
            callback.execute()
        }
    }

    /**
     * Single-method callback so executeOnce can be called with a lambda-like object from Kotlin or
     * Java.
     */
    interface ExecuteOnceCallback {
        fun execute()
    }

    // ========
    // smart health styling / refactoring migration
    // ========

    override var isBasicToSmartDataMigrationDone: Boolean
        get() = Prefs.getBoolean(IS_BASIC_TO_SMART_DATA_MIGRATION_DONE, false)
        set(value) = Prefs.putBoolean(IS_BASIC_TO_SMART_DATA_MIGRATION_DONE, value)

    /**
     * True only when the stored status is exactly 1. The default 0 or any other number, such as 2,
     * counts as not allowed.
     */
    override val isBometricLoginAllowed: Boolean
        get() {
            return biometricLoginAllowanceStatus == 1
        }

    override var biometricLoginAllowanceStatus: Int
        get() = Prefs.getInt(BIOMETRIC_LOGIN_ALLOWANCE_STATUS, 0)
        set(value) = Prefs.putInt(BIOMETRIC_LOGIN_ALLOWANCE_STATUS, value)

    /**
     * Reads as an empty set when nothing has been stored, so callers never receive null.
     */
    override var healthContainerAcceptedDataPoolNames: Set<String>
        get() = Prefs.getStringSet(HEALTH_CONTAINER_ACCEPTED_DATA_POOL_NAMES, HashSet())
        set(value) = Prefs.putStringSet(HEALTH_CONTAINER_ACCEPTED_DATA_POOL_NAMES, value)

    // ========
    // Screen states
    // ========

    override var showRegisterInfoOnStart: Boolean
        get() = Prefs.getBoolean(SHOW_REGISTER_INFO_ON_START, true)
        set(showRegisterInfoOnStart) = Prefs.putBoolean(SHOW_REGISTER_INFO_ON_START, showRegisterInfoOnStart)

    override var showWelcomeScreen: Boolean
        get() = Prefs.getBoolean(SHOW_WELCOME_SCREEN, true)
        set(showRegisterInfoOnStart) = Prefs.putBoolean(SHOW_WELCOME_SCREEN, showRegisterInfoOnStart)

    override var showRedesignInfo: Boolean
        get() = Prefs.getBoolean(SHOW_REDESIGN_INFO, true)
        set(showRegisterInfoOnStart) = Prefs.putBoolean(SHOW_REDESIGN_INFO, showRegisterInfoOnStart)

    override var isServiceFirstQrCodeStart: Boolean
        get() = Prefs.getBoolean(SERVICE_FIRST_QR_CODE_START, true)
        set(serviceFirstQrCodeStart) = Prefs.putBoolean(SERVICE_FIRST_QR_CODE_START, serviceFirstQrCodeStart)

    /**
     * The event is posted after the value is stored, so listeners that read isRegistered see the
     * new value. It is posted on every assignment, including when the value does not change.
     */
    override var isRegistered: Boolean
        get() = Prefs.getBoolean(REGISTERED, false)
        set(registered) {
            Prefs.putBoolean(REGISTERED, registered)
            EventManager.postIsRegisteredChanged()
        }

    override var isLoggedIn: Boolean
        get() = Prefs.getBoolean(LOGGED_IN, false)
        set(newIsLoggedInValue) {

            // The old value has to be read through the getter before the write below, otherwise
            // the comparison would always see the new value.
            val loginChanged: Boolean = isLoggedIn != newIsLoggedInValue

            Prefs.putBoolean(LOGGED_IN, newIsLoggedInValue)

            // the new value is stored before the change is posted
            if (loginChanged) {
                EventManager.postLoginChanged()
            }

            // The timestamp is written on every assignment, not only on a change. Setting true
            // twice moves the last-login time forward again.
            if (newIsLoggedInValue) {
                lastLoginSuccessTimestamp = System.currentTimeMillis()
            } else {
                // on logout delete authToken
                lastLoginSuccessTimestamp = 0
                // Clears only the in-memory token held in authToken. Nothing is removed from the
                // preferences here.
                setAuthToken(null)
            }

        }

    override var isCommunicationAppOnly: Boolean
        get() = Prefs.getBoolean(COMMUNICATION_APP_ONLY, false)
        set(communicationAppOnly) = Prefs.putBoolean(COMMUNICATION_APP_ONLY, communicationAppOnly)

    override var isCommunicationNotificationsAllowed: Boolean
        get() = Prefs.getBoolean(COMMUNICATION_NOTIFICATIONS_ALLOWED, false)
        set(communicationNotificationsAllowed) = Prefs.putBoolean(COMMUNICATION_NOTIFICATIONS_ALLOWED,
            communicationNotificationsAllowed)

    override var firebaseToken: String?
        get() = Prefs.getString(FIREBASE_TOKEN, null)
        set(firebaseToken) = Prefs.putString(FIREBASE_TOKEN, firebaseToken)

    override var isFirebaseTokenUpdateRequired: Boolean
        get() = Prefs.getBoolean(FIREBASE_TOKEN_UPDATE_REQUIRED, false)
        set(required) = Prefs.putBoolean(FIREBASE_TOKEN_UPDATE_REQUIRED, required)

    /**
     * The getter always builds a new object from the two stored strings, so it never returns null,
     * but either field can be null when that key was never written.
     */
    override var authNectInitialization: RegisterNectInitialization
        get() = RegisterNectInitialization(Prefs.getString(NECT_DATA_CASE_ID, null),
            Prefs.getString(NECT_DATA_REGISTRATION_TOKEN, null))
        set(registerNectInitialization) {
            Prefs.putString(NECT_DATA_CASE_ID, registerNectInitialization.nectCaseId)
            Prefs.putString(NECT_DATA_REGISTRATION_TOKEN, registerNectInitialization.registrationToken)
        }

    /**
     * Stored under the STOPPED_IN_SECURE_STATE key, so it shares its value with anything else that
     * reads that key.
     */
    override var isLoginRefreshNeeded: Boolean
        get() = Prefs.getBoolean(STOPPED_IN_SECURE_STATE, false)
        set(secure) = Prefs.putBoolean(STOPPED_IN_SECURE_STATE, secure)

    override var isInternalNavigation: Boolean
        get() = Prefs.getBoolean(INTERNAL_NAVIGATION, false)
        set(internalNavigation) = Prefs.putBoolean(INTERNAL_NAVIGATION, internalNavigation)

    /**
     * valueOf throws IllegalArgumentException if the stored name matches no RegisterStatus
     * constant. A value that was never written reads as NOT_RUNNING.
     */
    @Deprecated("RegisterStatus should not be read anymore. If we lose our Activity that's not our Problem. #8968")
    override var registerStatus: RegisterStatus
        get() = RegisterStatus.valueOf(Prefs.getString(REGISTER_STATUS, RegisterStatus.NOT_RUNNING.name))
        set(status) {
            Prefs.putString(REGISTER_STATUS, status.name)
            EventManager.postRegisterStatusChanged(status)
        }

    /**
     * Held only in this object's memory and never written to Prefs, so it is null again after the
     * process restarts until setAuthToken is called.
     */
    private var authToken: String? = null
    override fun getAuthToken(): String? {
        return authToken
    }

    override fun setAuthToken(authToken: String?) {
        Preferences.authToken = authToken
    }

    /**
     * Reads as an empty string when nothing has been logged. appendDebugLog builds on this getter.
     */
    override var debugLog: String
        get() = Prefs.getString(DEBUG_LOG, "")
        set(value) {
            Prefs.putString(DEBUG_LOG, value)
        }

    override fun isDebugModeActive(): Boolean {
        return Prefs.getBoolean(DEBUG_MODE_ACTIVE, false)
    }

    override var versionOfLastDisplayedDataSecurityStatementChange: Int
        get() = Prefs.getInt(LAST_DISPLAYED_DATA_SECURITY_STATEMENT_CHANGE, 0)
        set(required) = Prefs.putInt(LAST_DISPLAYED_DATA_SECURITY_STATEMENT_CHANGE, required)

    /**
     * Because the stored value is a set, adding an id that is already present leaves it unchanged.
     */
    override fun addBonusProgramCompleted(id: String) {
        val key = BONUS_PROGRAMS_COMPLETED
        // copy, the set returned by the preferences must not be modified
        val completed = HashSet(Prefs.getStringSet(key, HashSet()))
        completed.add(id)
        Prefs.putStringSet(key, completed)
    }

    override fun clearDeviceLog() {
        try {
            // An empty JSON array is what getDeviceLog parses into an empty list, so this resets
            // the log without removing the key.
            Prefs.putString(DEVICE_LOG, "[]")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read-modify-write of the whole stored list. Calls from several threads at once can each read
     * the same old list, so one of them can lose its entry.
     */
    override fun addDeviceLog(deviceLogMessage: DeviceLogMessage) {
        try {
            val previousLog: ArrayList<DeviceLogMessage> = getDeviceLog()

            // The list is emptied only when it already holds more than 1000 entries. For example,
            // at 1000 entries nothing is cleared and the new one makes 1001, and the next call
            // clears all of them and stores just 1.
            if (previousLog.size > 1000) {
                previousLog.clear()
            }

            previousLog.add(deviceLogMessage)

            putDeviceLog(previousLog)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any failure drops the whole stored log, not only the new message.
            clearDeviceLog()
        }
    }

    override fun putDeviceLog(deviceLogs: ArrayList<DeviceLogMessage>) {
        try {
            // The JSON type is List<DeviceLogMessage>. The same parameterized type is built in
            // getDeviceLog, so reading and writing use matching adapters.
            val listAdapter = Types.newParameterizedType(
                List::class.java,
                DeviceLogMessage::class.java
            )
            val adapter = JsonUtil.getInstance().adapter<ArrayList<DeviceLogMessage>>(listAdapter)
            // Replaces the stored string with the full serialized list, so the caller must pass
            // every entry it wants to keep.
            Prefs.putString(DEVICE_LOG, adapter.toJson(deviceLogs))
        } catch (ex: Exception) {
            ex.printStackTrace()
            clearDeviceLog()
        }
    }

    override fun getDeviceLog(): ArrayList<DeviceLogMessage> {
        // Filled only after parsing succeeds. On any error it stays empty, so callers get an empty
        // list rather than an exception.
        val defaultValue: ArrayList<DeviceLogMessage> = ArrayList()

        try {
            val storedValue: String = Prefs.getString(DEVICE_LOG, "[]")
            val listAdapter: ParameterizedType = Types.newParameterizedType(
                List::class.java,
                DeviceLogMessage::class.java
            )
            val adapter: JsonAdapter<ArrayList<DeviceLogMessage>> = JsonUtil.getInstance()
                .adapter<ArrayList<DeviceLogMessage>>(listAdapter)
            // A stored "null" makes fromJson return null, and the !! then throws into the catch
            // below, which treats it like any other unreadable log.
            defaultValue.addAll(adapter.fromJson(storedValue)!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Overwrites an unreadable stored log with an empty array, so the next read succeeds
            // instead of failing again.
            clearDeviceLog()
        }
        return defaultValue
    }

    override fun isBonusProgramCompleted(id: String): Boolean {
        // Reads as an empty set when no program has been completed, so an unknown id simply yields
        // false.
        return Prefs.getStringSet(BONUS_PROGRAMS_COMPLETED, HashSet()).contains(id)
    }

    fun appendDebugLog(message: String) {
        // Each message gets a trailing newline. Appending "a" and then "b" to an empty log stores
        // "a\nb\n".
        Prefs.putString(DEBUG_LOG, debugLog.plus(message + "\n"))
    }

    fun toggleDebugMode(): Boolean {
        val currentValue = Prefs.getBoolean(DEBUG_MODE_ACTIVE, false)
        Prefs.putBoolean(DEBUG_MODE_ACTIVE, !currentValue)
        // Returns the value read back after the write, so the caller sees the mode that is now
        // stored.
        return Prefs.getBoolean(DEBUG_MODE_ACTIVE, false)
    }

    override var isParticipatingEga: Boolean
        get() = Prefs.getBoolean(PARTICIPATING_EGA, false)
        set(value) = Prefs.putBoolean(PARTICIPATING_EGA, value)

    override var isParticipatingElPatAkte: Boolean
        get() = Prefs.getBoolean(PARTICIPATING_EL_PAT_AKTE, false)
        set(value) = Prefs.putBoolean(PARTICIPATING_EL_PAT_AKTE, value)

    override var isDownloadCenterEnabled: Boolean
        get() = Prefs.getBoolean(IS_DOWNLOAD_CENTER_ENABLED, false)
        set(value) = Prefs.putBoolean(IS_DOWNLOAD_CENTER_ENABLED, value)

    override var isFirstLoginAfterRegistration: Boolean
        get() = Prefs.getBoolean(IS_FIRST_LOGIN_AFTER_REGISTRATION, false)
        set(value) = Prefs.putBoolean(IS_FIRST_LOGIN_AFTER_REGISTRATION, value)

    override var userDataSetByUser: Boolean
        get() = Prefs.getBoolean(USER_DATA_SET_BY_USER, false)
        set(value) = Prefs.putBoolean(USER_DATA_SET_BY_USER, value)

    override var isMailVerificationPending: Boolean
        get() = Prefs.getBoolean(IS_MAIL_VERIFICATION_PENDING, false)
        set(value) = Prefs.putBoolean(IS_MAIL_VERIFICATION_PENDING, value)

    override var isSmartHealthNewBadgeVisible: Boolean
        get() = Prefs.getBoolean(IS_SMART_HEALTH_NEW_BADGE_VISIBLE, true)
        set(value) = Prefs.putBoolean(IS_SMART_HEALTH_NEW_BADGE_VISIBLE, value)

    /**
     * The change event is posted after every write, even when the flag keeps its value.
     */
    override var isUnreadInsurancePassMessage: Boolean
        get() = Prefs.getBoolean(IS_UNREAD_INSURANCE_PASS_MESSAGE, false)
        set(value) {
            Prefs.putBoolean(IS_UNREAD_INSURANCE_PASS_MESSAGE, value)
            EventManager.postInsurancePassChanged()
        }

    /**
     * Defaults differ by key: iamVersion reads as 1 when unset, lastAuthSuccessTimestamp as -1,
     * and lastLoginSuccessTimestamp as 0.
     */
    override var iamVersion: Long
        get() = Prefs.getLong(IAM_VERSION, 1)
        set(value) = Prefs.putLong(IAM_VERSION, value)

    override var lastAuthSuccessTimestamp: Long
        get() = Prefs.getLong(LAST_AUTH_SUCCESS_TIMESTAMP, -1)
        set(value) = Prefs.putLong(LAST_AUTH_SUCCESS_TIMESTAMP, value)

    /**
     * The isLoggedIn setter sets this to the current time in milliseconds on login and to 0 on
     * logout.
     */
    override var lastLoginSuccessTimestamp: Long
        get() = Prefs.getLong(LAST_LOGIN_SUCCESS_TIMESTAMP, 0)
        set(value) = Prefs.putLong(LAST_LOGIN_SUCCESS_TIMESTAMP, value)

    override var isMailUsedInSmartHealth: Boolean
        get() = Prefs.getBoolean(IS_MAIL_USED_IN_SMART_HEALTH, false)
        set(value) = Prefs.putBoolean(IS_MAIL_USED_IN_SMART_HEALTH, value)

    override var isMailVerificationInfoDone: Boolean
        get() = Prefs.getBoolean(IS_MAIL_VERIFICATION_INFO_DONE, false)
        set(value) = Prefs.putBoolean(IS_MAIL_VERIFICATION_INFO_DONE, value)

    fun getDeviceId(context: Context): String {
        // Returns the platform's ANDROID_ID from Settings.Secure for the given context, not any
        // value stored in these preferences.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getDeviceKvHash(): String {
        // Returns NOT_SET until setDeviceKvHash or updateDeviceKvHash has stored a value.
        return Prefs.getString(DEVICE_KV_HASH, NOT_SET)
    }

    fun setDeviceKvHash(value: String) {
        Prefs.putString(DEVICE_KV_HASH, value)
    }

    /**
     * Updates the stored kv hash, built from the device name and the kv number
     *
     * @param insuranceNumber is the original kv number not hashed
     */
    fun updateDeviceKvHash(insuranceNumber: String) {
        // There is no separator between the model and the number. A manufacturer "Maker", model
        // "Phone1" and number "X12" give the input "Maker , Phone1X12". Only the hash of this text
        // is stored, never the number itself.
        val data = Build.MANUFACTURER  + " , " + Build.MODEL + insuranceNumber
        setDeviceKvHash(hash(data))
    }

    private fun hash(input: String): String {
        // SHA-256 over the UTF-8 bytes of the input. Each of the 32 digest bytes is formatted as
        // two lowercase hex digits, so the result is always 64 characters long.
        return MessageDigest
            .getInstance("SHA-256")
            .digest(input.toByteArray())
            .fold("", { str, it -> str + "%02x".format(it) })
    }

    fun getDeviceName(): String{
            // Same manufacturer and model text that updateDeviceKvHash puts in front of the
            // insurance number.
            return Build.MANUFACTURER + " , " + Build.MODEL
    }

    fun deleteRegistrationData() {
        // The assignments go through the property setters, so the registered and login events are
        // posted and logout also resets the login timestamp. Keys not listed here, such as the
        // Firebase token, device log, debug log and completed bonus programs, keep their values.
        isRegistered = false
        isBasicToSmartDataMigrationDone = false
        isLoggedIn = false
        healthContainerAcceptedDataPoolNames = HashSet()
        setAuthToken(null)
        isCommunicationAppOnly = false
        isCommunicationNotificationsAllowed = false
        isMailVerificationInfoDone = false
        // An object with two null fields clears both stored Nect values through the setter, which
        // writes null for each key.
        authNectInitialization = RegisterNectInitialization(null, null)
    }
}
