/*
 * Declares the contract for a store of app settings and session state. An implementation receives
 * a Context through init, then exposes typed properties and paired add/query or get/set methods
 * for the auth token, registration, login timing, feature flags, bonus programs and a device log.
 */
package de.fendevia.serviceapp.data.repository.preferences

import android.content.Context
import de.fendevia.serviceapp.modules.register.RegisterStatus
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogMessage
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterNectInitialization

interface PreferenceModel {

    /**
     * This is the only member that takes a Context, so any Context an implementation needs must
     * come through this call.
     */
    fun init(context: Context)

    /**
     * The token is nullable both ways, so the setter's signature allows null to be passed.
     */
    fun getAuthToken(): String?
    fun setAuthToken(authToken: String?)
    var registerStatus: RegisterStatus
    var isInternalNavigation: Boolean
    var isRegistered: Boolean
    var userDataSetByUser: Boolean
    var authNectInitialization: RegisterNectInitialization
    var isLoggedIn: Boolean
    var firebaseToken: String?
    var isFirebaseTokenUpdateRequired: Boolean

    var showWelcomeScreen: Boolean
    var isDownloadCenterEnabled: Boolean
    var isParticipatingEga: Boolean
    var isParticipatingElPatAkte: Boolean
    var isSmartHealthNewBadgeVisible: Boolean
    var isUnreadInsurancePassMessage: Boolean

    var isFirstLoginAfterRegistration: Boolean
    var lastLoginSuccessTimestamp: Long
    var isLoginRefreshNeeded: Boolean

    /**
     * Pairs with isBonusProgramCompleted as an add and query keyed by id string; no method to
     * remove an id is declared.
     */
    fun addBonusProgramCompleted(id: String)
    fun isBonusProgramCompleted(id: String): Boolean

    var isServiceFirstQrCodeStart: Boolean

    var isBasicToSmartDataMigrationDone : Boolean

    var lastAuthSuccessTimestamp: Long

    var showRegisterInfoOnStart: Boolean

    var isMailUsedInSmartHealth: Boolean

    var isMailVerificationPending: Boolean

    var isMailVerificationInfoDone: Boolean

    var biometricLoginAllowanceStatus: Int

    /**
     * Declared val, unlike biometricLoginAllowanceStatus, so callers can read it but not set it.
     */
    val isBometricLoginAllowed: Boolean

    var isCommunicationAppOnly: Boolean

    var debugLog: String
    fun isDebugModeActive(): Boolean

    var isCommunicationNotificationsAllowed: Boolean

    var versionOfLastDisplayedDataSecurityStatementChange: Int

    var iamVersion: Long

    /**
     * getDeviceLog and putDeviceLog exchange a whole ArrayList, while addDeviceLog takes one
     * message and clearDeviceLog takes no argument.
     */
    fun getDeviceLog(): ArrayList<DeviceLogMessage>

    fun addDeviceLog(deviceLogMessage: DeviceLogMessage)

    fun putDeviceLog(deviceLogs: ArrayList<DeviceLogMessage>)

    fun clearDeviceLog()

    var showRedesignInfo : Boolean

    /**
     * Typed as a Set, so the value itself carries no order and no duplicate names.
     */
    var healthContainerAcceptedDataPoolNames: Set<String>
}
