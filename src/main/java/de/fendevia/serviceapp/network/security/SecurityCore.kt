package de.fendevia.serviceapp.network.security

import android.content.Context
import android.util.Base64
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.build.BuildType
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.events.eventObjects.TimeoutResetEvent
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkUrls
import iam.mobile.sdk.android.IAMMobileSDK
import iam.mobile.sdk.android.core.CERTIFICATE_TYPE
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The app's access to the login SDK: sets it up against the IAM server, registers the device,
 * logs in with the passcode and runs the SDK's protected calls (2FA approval, signatures,
 * decryption) behind a login. SecuritySerializer runs these calls one at a time; results reach
 * the callbacks once the calling screen is active. A session ends after SESSION_SECONDS without a
 * keep-alive: its inactivity timer has MainActivity show the countdown in the last minute, then log
 * out; "stay logged in" (TimeoutResetEvent) keeps the session alive.
 */
object SecurityCore {

    private const val SESSION_SECONDS = 300
    private const val COUNTDOWN_MILLIS = 60_000L
    private var sessionTimer: Job? = null

    init {
        EventBus.getDefault().register(this)
    }

    interface IamCallback<T> {
        fun onSuccess(result: T)
        fun onError(error: Error)
    }

    /** The texts and images of the SDK's password screens; set up with the SDK. */
    lateinit var iamStringResources: IamStringResources
        private set

    /** Every certificate type the device requests at registration. */
    private val CERTIFICATE_TYPES = arrayOf(
        CERTIFICATE_TYPE.TLS,
        CERTIFICATE_TYPE.AUTH,
        CERTIFICATE_TYPE.ENC,
        CERTIFICATE_TYPE.SIG,
        CERTIFICATE_TYPE.SIG_SECURE
    )

    private val clientId: String
        get() = when (BuildType.currentBuildType) {
            BuildType.RELEASE -> "YOUR_IAM_SDK_CLIENT_ID"
            else -> "YOUR_IAM_SDK_CLIENT_ID_UAT"
        }

    private val secret: String
        get() = when (BuildType.currentBuildType) {
            BuildType.RELEASE -> "YOUR_IAM_SDK_SECRET"
            else -> "YOUR_IAM_SDK_SECRET_UAT"
        }

    /** JSON-RPC endpoint of the IAM server, and the one the device calls with its TLS certificate. */
    private val url: String
        get() = NetworkUrls.hekIAMBackendBaseUrl + "iam/jsonrpc"

    private val urlTls: String
        get() = NetworkUrls.hekIAMBackendBaseUrl + "iam/jsonrpc/tls"

    /** The IAM server is pinned to the certificates the app's pinned trust store holds. */
    private fun pinnedCertificates(context: Context): Array<String> {
        val keyStore = NetworkCore.getCertificateKeystore(context)
        return keyStore.aliases().toList()
            .mapNotNull { keyStore.getCertificate(it)?.encoded }
            .map { Base64.encodeToString(it, Base64.NO_WRAP) }
            .toTypedArray()
    }

    private suspend fun sdk(context: Context?): IamCallResult<IAMMobileSDK> {
        if (context == null) {
            return IamCallResult(error = Error.IAM_SETUP_ERROR)
        }
        iamStringResources = IamStringResources(context)
        return EnhancedIam.configureIAMSDKWithClientID(
            context.applicationContext, clientId, secret, url, urlTls, pinnedCertificates(context)
        ).also { it.response?.setGlobalSessionDuration(SESSION_SECONDS) }
    }

    /** The session runs from now (login or keep-alive): the countdown and the logout are timed anew. */
    private fun startSessionTimer() {
        sessionTimer?.cancel()
        sessionTimer = GlobalScope.launch(Dispatchers.Main) {
            delay(SESSION_SECONDS * 1000L - COUNTDOWN_MILLIS)
            EventManager.postTimeOutNotification()
            delay(COUNTDOWN_MILLIS)
            EventManager.postTimeoutLogout()
        }
    }

    /** "Stay logged in" and each screen the user opens (TimeoutResetEvent) keep the session alive. */
    @Subscribe
    fun onTimeoutReset(event: TimeoutResetEvent) = SecuritySerializer.tryToRefreshSession(null)

    // ======== serialized calls (SecuritySerializer) ========

    suspend fun login(coreUi: CoreUi?, callback: IamCallback<Unit>) {
        val sdk = sdk(coreUi?.uiContext).response ?: return runWithSdkBlock(coreUi, callback)
        val loginResult = login(sdk, coreUi)
        if (loginResult.isSuccess) {
            runUiSaveBlock(coreUi, callback, IamCallResult(Unit))
        } else {
            onLoginError(coreUi, callback, loginResult) { login(coreUi, callback) }
        }
    }

    suspend fun logout(context: Context?) {
        sessionTimer?.cancel()
        IAMMobileSDK.getInstance()?.globalSessionLogout(null)
        Preferences.isLoggedIn = false
    }

    suspend fun register(
        coreUi: CoreUi?,
        kvnr: String,
        lastName: String,
        registrationCode: String,
        callback: IamCallback<Unit>
    ) {
        val ui = coreUi ?: return
        val sdk = sdk(ui.uiContext).response ?: return runWithSdkBlock(ui, callback)
        runUiSaveBlock(ui, callback, registerSecurity(ui, sdk, kvnr, lastName, registrationCode))
    }

    suspend fun fetchSigCertificates(coreUi: CoreUi?, callback: IamCallback<Unit>?) =
        runWithSdk(coreUi, callback, fetchSigCertificatesAction())

    suspend fun createBase64PKCS7SignatureSecure(coreUi: CoreUi?, stringForSigning: String?, callback: IamCallback<String>) {
        if (stringForSigning == null) {
            return onMain(createBase64PKCS7SignatureErrorAction(callback))
        }
        runWithLogin(coreUi, callback, createBase64PKCS7SignatureAction(stringForSigning))
    }

    suspend fun decryptFileString(coreUi: CoreUi?, encryptedString: String?, callback: IamCallback<ByteArray>) {
        if (encryptedString == null) {
            return onMain(decryptFileStringErrorAction(callback))
        }
        runWithLogin(coreUi, callback, decryptFileStringAction(encryptedString))
    }

    suspend fun decryptBase64String(coreUi: CoreUi?, encryptedString: String?, callback: IamCallback<String>) {
        if (encryptedString == null) {
            return onMain(decryptBase64StringErrorAction(callback))
        }
        runWithLogin(coreUi, callback, decryptBase64StringAction(encryptedString))
    }

    /** Wipes the device's keys, certificates and passcode in the SDK. */
    suspend fun destroy(context: Context?) {
        sessionTimer?.cancel()
        sdk(context).response?.destroy()
    }

    suspend fun getOAuthAuthorizationCode(coreUi: CoreUi?, oAuthClientID: String, oAuthScope: String, callback: IamCallback<String>) =
        runWithLogin(coreUi, callback, getOAuthAuthorizationCodeAction(oAuthClientID, oAuthScope))

    suspend fun changePassword(coreUi: CoreUi?, callback: IamCallback<Unit>) {
        val ui = coreUi ?: return
        runWithSdk(ui, callback, changePasswordAction(ui))
    }

    suspend fun setBiometricLoginEnabled(coreUi: CoreUi?, isEnabled: Boolean, callback: IamCallback<Unit>?) {
        val sdk = sdk(coreUi?.uiContext).response ?: return runWithSdkBlock(coreUi, callback)
        val result = setBiometricLoginEnabledBlock(sdk, isEnabled)
        if (result.isSuccess) {
            postLoginError(coreUi) { callback?.onSuccess(Unit) }
        } else {
            runUiSaveBlock(coreUi, callback, result)
        }
    }

    suspend fun getAndApproveAuthRequest(coreUi: CoreUi?, transactionId: String, callback: IamCallback<Unit>) {
        val ui = coreUi ?: return
        runWithLogin(ui, callback, getAndApproveAuthRequestAction(ui, transactionId, callback))
    }

    /** Keeps a running session alive; a session that has ended counts as logged out. */
    suspend fun tryToRefreshSession(context: Context?) {
        val sdk = IAMMobileSDK.getInstance() ?: return
        if (Preferences.isLoggedIn) {
            if (refreshSessionKeepAlive(sdk).isSuccess) startSessionTimer() else Preferences.isLoggedIn = false
        }
    }

    suspend fun refreshSession(coreUi: CoreUi, callback: IamCallback<Unit>?) {
        val sdk = sdk(coreUi.uiContext).response ?: return runWithSdkBlock(coreUi, callback)
        val result = refreshSessionKeepAlive(sdk)
        if (result.isSuccess) startSessionTimer() else Preferences.isLoggedIn = false
        runUiSaveBlock(coreUi, callback, result)
    }

    // ======== steps (the *Action functions) ========

    /**
     * Registers the device with the registration code, requests its certificates and has the user
     * set the passcode.
     */
    suspend fun register(ui: CoreUi, sdk: IAMMobileSDK, kvnr: String, lastName: String, registrationCode: String): IamCallResult<Unit> {
        val token = EnhancedIam.fetchAccessToken(sdk)
        if (!token.isSuccess) {
            return token
        }
        val registration = EnhancedIam.registerDeviceWithRegistrationCode(
            sdk, registrationCode, mapOf("kvnr" to kvnr, "last_name" to lastName), mapOf()
        )
        if (!registration.isSuccess) {
            return registration
        }
        for (type in CERTIFICATE_TYPES) {
            val certificate = EnhancedIam.requestCertificateWithType(sdk, type)
            if (!certificate.isSuccess) {
                return certificate
            }
        }
        // All certificates of version 1.2 are there, so no migration is due.
        Preferences.iamVersion = IamMigration.IAM_VERSION_1_2
        val password = setPassword(sdk, ui)
        if (password.isSuccess) {
            awaitBiometricRequirements(ui)
        }
        return password
    }

    /** Has the user set the passcode; cancelling asks whether to stop (setPasswordDialog). */
    suspend fun setPassword(sdk: IAMMobileSDK, ui: CoreUi): IamCallResult<Unit> {
        val context = ui.uiContext ?: return IamCallResult(error = Error.IAM_CHANGE_PASSCODE_ERROR)
        val result = EnhancedIam.setPasscode(
            sdk, iamStringResources,
            context.getString(R.string.password_set_title),
            context.getString(R.string.password_set_pw_hint)
        )
        if (result.error == Error.IAM_CHANGE_PASSWORD_CANCEL) {
            return setPasswordDialog(ui, sdk)
        }
        return result
    }

    suspend fun changePassword(sdk: IAMMobileSDK, coreUi: CoreUi): IamCallResult<Unit> {
        val context = coreUi.uiContext ?: return IamCallResult(error = Error.IAM_CHANGE_PASSCODE_ERROR)
        return EnhancedIam.setPasscode(
            sdk, iamStringResources,
            context.getString(R.string.password_change_title),
            context.getString(R.string.password_change_current_pw_hint)
        )
    }

    suspend fun fetchSigCertificates(sdk: IAMMobileSDK): IamCallResult<Unit> {
        val sig = EnhancedIam.requestCertificateWithType(sdk, CERTIFICATE_TYPE.SIG)
        if (!sig.isSuccess) {
            return sig
        }
        return EnhancedIam.requestCertificateWithType(sdk, CERTIFICATE_TYPE.SIG_SECURE)
    }

    /**
     * Approves the pending auth request of the IAM server that carries the transaction ID; a
     * device the server removed is unregistered.
     */
    suspend fun getAndApproveAuthRequest(
        sdk: IAMMobileSDK,
        coreUi: CoreUi,
        transactionId: String,
        callback: IamCallback<Unit>
    ): IamCallResult<Unit> {
        val authRequest = EnhancedIam.getAuthRequest(sdk)
        if (authRequest.error == Error.IAM_DEVICE_DEACTIVATED) {
            postLoginError(coreUi, getAndApproveAuthRequestDeactivated)
        }
        val authData = authRequest.response ?: return IamCallResult(error = authRequest.error)
        if (authData.authMessageShort?.contains(transactionId) != true) {
            return IamCallResult(error = Error.IAM_GET_AUTH_REQUEST_ERROR)
        }
        return EnhancedIam.approveAuthRequestWithPasscodeAndUniqueID(sdk, authData.uniqueAuthID, iamStringResources)
    }

    // ======== running ========

    /** Logs in unless the session is still running. */
    private suspend fun login(sdk: IAMMobileSDK, coreUi: CoreUi?): IamCallResult<Unit> {
        if (Preferences.isLoggedIn && loginKeepAlive(sdk).isSuccess) {
            startSessionTimer()
            return IamCallResult(Unit)
        }
        val result = EnhancedIam.globalSessionLogin(sdk, iamStringResources)
        if (!result.isSuccess) {
            return IamCallResult(error = result.error)
        }
        Preferences.isLoggedIn = true
        startSessionTimer()
        return IamCallResult(Unit)
    }

    /** Reports a failed login; after a forgotten passcode the user may try again (retry). */
    private suspend fun onLoginError(
        coreUi: CoreUi?,
        callback: IamCallback<*>,
        loginResult: IamCallResult<*>,
        retry: suspend () -> Unit
    ) {
        when (loginResult.error) {
            Error.IAM_LOGIN_FIVE_TIMES_WRONG_PASSWORD -> postLoginError(coreUi, RunWithLoginFiveWrongPasswordCallback(callback))
            Error.IAM_LOGIN_CANCEL -> postLoginError(coreUi, RunWithLoginCancelCallback(callback))
            Error.IAM_FORGOT_PASSWORD -> {
                val ui = coreUi ?: return
                val action = suspendCoroutine<PasswordForgottenAction> { continuation ->
                    ui.callOnceWhenBecameActive(onActive = PasswordForgottenDialog(ui, continuation))
                }
                when (action) {
                    PasswordForgottenAction.RETRY_LOGIN -> retry()
                    PasswordForgottenAction.RESET_REGISTRATION -> postLoginError(ui, ForgotPasswordError(callback))
                    PasswordForgottenAction.CANCEL_LOGIN -> postLoginError(ui, OnLoginCancelError(callback))
                }
            }
            Error.IAM_LOGIN_ERROR -> runWithLoginBlock(coreUi, callback)
            else -> postLoginError(coreUi, RunWithLoginResultErrorCallback(callback, loginResult))
        }
    }

    private suspend fun <T> runWithSdk(coreUi: CoreUi?, callback: IamCallback<T>?, action: suspend (IAMMobileSDK) -> IamCallResult<T>) {
        val sdk = sdk(coreUi?.uiContext).response ?: return runWithSdkBlock(coreUi, callback)
        runUiSaveBlock(coreUi, callback, action(sdk))
    }

    private suspend fun <T> runWithLogin(coreUi: CoreUi?, callback: IamCallback<T>, action: suspend (IAMMobileSDK) -> IamCallResult<T>) {
        val sdk = sdk(coreUi?.uiContext).response ?: return runWithSdkBlock(coreUi, callback)
        val loginResult = login(sdk, coreUi)
        if (!loginResult.isSuccess) {
            return onLoginError(coreUi, callback, loginResult) { runWithLogin(coreUi, callback, action) }
        }
        runUiSaveBlock(coreUi, callback, action(sdk))
    }

    private suspend fun onMain(errorAction: suspend (CoroutineScope) -> Unit) =
        withContext(Dispatchers.Main) { errorAction(this) }
}
