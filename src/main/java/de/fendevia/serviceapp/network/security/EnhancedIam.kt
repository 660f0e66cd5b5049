/*
 * Wraps the callback-based IAM mobile SDK in suspending functions so callers can await each
 * operation, including setup, registration, passcode, login, signing, decryption and auth-request
 * approval. Each function starts one SDK call inside suspendCoroutine, and the anonymous callback
 * resumes the coroutine with an IamCallResult that holds either the value or an Error.
 * configureIAMSDKWithClientID produces the IAMMobileSDK instance that every other suspending
 * function takes as its first argument. SDK error messages are sorted into cancel,
 * forgotten-password, deactivated and generic failures, and most outcomes are also recorded
 * through registrationLog.
 */
package de.fendevia.serviceapp.network.security

import android.content.Context
import android.util.Base64

import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService.registrationLog

import iam.mobile.sdk.android.IAMMobileSDK
import iam.mobile.sdk.android.core.CERTIFICATE_TYPE
import iam.mobile.sdk.android.core.call.CallResult
import iam.mobile.sdk.android.core.call.InitCallback
import iam.mobile.sdk.android.core.call.LargeTaskCallback
import iam.mobile.sdk.android.core.call.ServerCallback
import iam.mobile.sdk.android.entity.AuthData

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no instance state; all behaviour lives in the companion object. suspendCoroutine is not
 * cancellable, so cancelling the calling coroutine does not end a wait that is already in
 * progress; it ends only when the SDK invokes a callback.
 */
class EnhancedIam {

    /**
     * Every callback branch below calls resume exactly once and then returns, because a second
     * resume on the same continuation throws IllegalStateException.
     */
    companion object {

        /**
         * Matched as a case-insensitive substring by isUserCancel, so a message like "Operation
         * Cancelled" counts as a cancel.
         */
        private const val IAM_CANCEL_ERROR = "cancel"
        /**
         * Also matched by isUserCancel, so an SDK message containing "Incorrect" is reported as a
         * user cancel rather than as a generic error.
         */
        private const val IAM_WRONG_PASS_ERROR = "incorrect"
        /**
         * Matched case-insensitively as a substring, so "User did forget password" from the SDK
         * counts.
         */
        private const val IAM_FORGOTTEN_PASSWORD_CLICKED_ERROR = "user did forget password"

        /**
         * Returns the configured SDK instance on success; both the null-instance path and the
         * init-error path produce IAM_SETUP_ERROR, so callers cannot tell them apart from the
         * result alone.
         */
        suspend fun configureIAMSDKWithClientID(
            context: Context,
            clientID: String,
            secret: String,
            url: String,
            urlTLS: String,
            pinnedCertificates: Array<String>
        ): IamCallResult<IAMMobileSDK> =
            suspendCoroutine { continuation ->
                IAMMobileSDK.configureIAMSDKWithClientID(
                    context,
                    clientID,
                    secret,
                    url,
                    urlTLS,
                    pinnedCertificates,
                    object : InitCallback {
                        override fun onIAMSDKInitSuccess(iam: IAMMobileSDK?) {
                            // The callback parameter is nullable, so a reported success can still
                            // carry no instance; this is treated as a setup failure rather than
                            // handing back null.
                            if (iam == null) {
                                registrationLog("IAM-ERROR", "configure ERROR: success but iam = null")
                                continuation.resume(IamCallResult(error = Error.IAM_SETUP_ERROR))
                            } else {
                                // Enabled on the instance before it is returned, so every caller
                                // receives an SDK that already has this setting on.
                                iam.setRegexPasswordCheck(true)
                                continuation.resume(IamCallResult(iam))
                            }
                        }

                        // The message goes only to the log; the result carries the fixed setup
                        // error.
                        override fun onIAMSDKInitError(message: String?) {
                            registrationLog("IAM-ERROR", "configure ERROR: $message")
                            continuation.resume(IamCallResult(error = Error.IAM_SETUP_ERROR))
                        }
                    }
                )
            }

        /**
         * On success the SDK's CallResult is ignored and Unit is returned. Any failure maps to
         * IAM_SETUP_ERROR, the same error that configuration failures use.
         */
        suspend fun fetchAccessToken(iam: IAMMobileSDK): IamCallResult<Unit> =
            suspendCoroutine { continuation ->
                iam.getAccessToken(object : ServerCallback {
                    override fun onSuccess(callResult: CallResult<*>?) {
                        registrationLog("REG-OK", "fetch access token success")
                        continuation.resume(IamCallResult(Unit))
                    }

                    override fun onError(code: Int, message: String?) {
                        // Code and message are logged because they are dropped from the returned
                        // result.
                        registrationLog("REG-ERROR", "fetch access token ERROR: $code $message")
                        continuation.resume(IamCallResult(error = Error.IAM_SETUP_ERROR))
                    }
                })
            }

        /**
         * Failures map to IAM_REGISTER_ERROR, the same error that device registration uses, so the
         * log entry with type.name is the only place that records which certificate step failed.
         */
        suspend fun requestCertificateWithType(iam: IAMMobileSDK, type: CERTIFICATE_TYPE): IamCallResult<Unit> =
            suspendCoroutine { continuation ->
                iam.requestCertificateWithType(type, object : ServerCallback {
                    override fun onSuccess(callResult: CallResult<*>?) {
                        registrationLog("REG-OK", "${type.name} certificate success")
                        continuation.resume(IamCallResult(Unit))
                    }

                    override fun onError(code: Int, message: String?) {
                        registrationLog("REG-ERROR", " ${type.name} certificate ERROR: $code $message")
                        continuation.resume(IamCallResult(error = Error.IAM_REGISTER_ERROR))
                    }
                })
            }

        /**
         * The two nulls passed to the SDK fill optional parameters. Failures return
         * IAM_REGISTER_ERROR, and the SDK code and message are kept only in the log.
         */
        suspend fun registerDeviceWithRegistrationCode(
            iam: IAMMobileSDK,
            registrationCode: String,
            keyValue: Map<String, String>,
            additionalParams: Map<String, String>
        ): IamCallResult<Unit> =
            suspendCoroutine { continuation ->
                iam.registerDeviceWithRegistrationCode(
                    registrationCode,
                    keyValue,
                    additionalParams,
                    null,
                    object : ServerCallback {
                        override fun onSuccess(callResult: CallResult<*>?) {
                            registrationLog("REG-OK", "device activation success")
                            continuation.resume(IamCallResult(Unit))
                        }

                        override fun onError(code: Int, message: String?) {
                            registrationLog("REG-ERROR", "device activation ERROR  $code $message")
                            continuation.resume(IamCallResult(error = Error.IAM_REGISTER_ERROR))
                        }
                    },
                    null
                )
            }

        /**
         * The title and password hint come from the caller, while the other dialog texts, images
         * and colour come from stringResources. They are passed by position, so swapping two
         * String arguments still compiles but shows the wrong text in the dialog.
         */
        suspend fun setPasscode(
            iam: IAMMobileSDK,
            stringResources: IamStringResources,
            changePasswordTitle: String,
            changePasswordPasswordHint: String
        ): IamCallResult<Unit> =
            suspendCoroutine { continuation ->
                iam.setPasscode(object : ServerCallback {
                    override fun onSuccess(callResult: CallResult<*>?) {
                        registrationLog("REG-OK", "Set password success")
                        continuation.resume(IamCallResult(Unit))
                    }

                    override fun onError(code: Int, message: String?) {
                        // Because isUserCancel also matches "incorrect", a wrong-password message
                        // here returns IAM_CHANGE_PASSWORD_CANCEL, not IAM_CHANGE_PASSCODE_ERROR.
                        if (isUserCancel(message)) {
                            registrationLog("REG-ERROR", "Set password failed: User canceled $code $message")
                            continuation.resume(IamCallResult(error = Error.IAM_CHANGE_PASSWORD_CANCEL))
                            return
                        }
                        registrationLog("REG-ERROR", "Set password ERROR: $code $message")
                        continuation.resume(IamCallResult(error = Error.IAM_CHANGE_PASSCODE_ERROR))
                    }
                },
                    changePasswordTitle,
                    stringResources.changePasswordLengthHint,
                    stringResources.changePasswordRememberHint,
                    changePasswordPasswordHint,
                    stringResources.changePasswordNewPasswordHint,
                    stringResources.cancelButton,
                    stringResources.continueButton,
                    stringResources.errorTooShort,
                    stringResources.errorMismatch,
                    stringResources.errorIncorrect,
                    stringResources.logoImageResourceId,
                    stringResources.backgroundImageLow,
                    stringResources.fontColor,
                    null
                )
            }

        /**
         * Null-safe: for a null message both checks evaluate to null == true, which is false.
         * Examples: "User Cancel" and "password incorrect" both give true; "timeout" gives false.
         */
        internal fun isUserCancel(message: String?): Boolean =
            message?.contains(IAM_CANCEL_ERROR, true) == true ||
                    message?.contains(IAM_WRONG_PASS_ERROR, true) == true

        /**
         * Returns false for null for the same reason as isUserCancel. It needs the whole phrase,
         * so "forget" alone gives false.
         */
        internal fun isUserForgottenPasswordClicked(message: String?): Boolean =
            message?.contains(IAM_FORGOTTEN_PASSWORD_CLICKED_ERROR, true) == true

        /**
         * A session check with no logging. Any error, whatever its code or message, is reported as
         * IAM_TIMEOUT.
         */
        suspend fun globalSessionKeepAlive(iam: IAMMobileSDK): IamCallResult<Unit> =
            suspendCoroutine { continuation ->
                iam.globalSessionKeepAlive(object : ServerCallback {
                    override fun onSuccess(callResult: CallResult<*>?) {
                        continuation.resume(IamCallResult(Unit))
                    }

                    override fun onError(code: Int, message: String?) {
                        continuation.resume(IamCallResult(error = Error.IAM_TIMEOUT))
                    }
                })
            }

        /**
         * Returns the same instance it was given, so callers can chain on the result. The dialog
         * texts differ from setPasscode: it shows a help button instead of a cancel button and
         * adds a forgotten-password button.
         */
        suspend fun globalSessionLogin(iam: IAMMobileSDK, stringResources: IamStringResources): IamCallResult<IAMMobileSDK> =
            suspendCoroutine { continuation ->
                iam.globalSessionLogin(object : ServerCallback {
                    override fun onSuccess(callResult: CallResult<*>?) {
                        registrationLog("LOGIN-OK", "login success")
                        continuation.resume(IamCallResult(iam))
                    }

                    override fun onError(code: Int, message: String?) {
                        // Checked first, so an SDK that is no longer initialized after the error
                        // is reported as five wrong passwords, whatever the message says.
                        if (!iam.isInitialized) {
                            registrationLog("LOGIN-ERROR", "login ERROR: five times wrong password")
                            continuation.resume(IamCallResult(error = Error.IAM_LOGIN_FIVE_TIMES_WRONG_PASSWORD))
                            return
                        }
                        // Comes before the forgotten-password check. The phrase "user did forget
                        // password" contains neither "cancel" nor "incorrect", so the two checks
                        // do not overlap.
                        if (isUserCancel(message)) {
                            registrationLog("LOGIN-ERROR", "login failed: user canceled")
                            continuation.resume(IamCallResult(error = Error.IAM_LOGIN_CANCEL))
                            return
                        }
                        if (isUserForgottenPasswordClicked(message)) {
                            registrationLog("LOGIN-ERROR", "login failed: user forgot password")
                            continuation.resume(IamCallResult(error = Error.IAM_FORGOT_PASSWORD))
                            return
                        }
                        // Any error that none of the checks above match ends up here with
                        // IAM_LOGIN_ERROR.
                        registrationLog("LOGIN-ERROR", "login ERROR: $code : $message")
                        continuation.resume(IamCallResult(error = Error.IAM_LOGIN_ERROR))
                    }
                },
                    stringResources.passwordEnterTitle,
                    stringResources.passwordEnterGeneralHint,
                    stringResources.passwordEnterPasswordHint,
                    stringResources.helpButton,
                    stringResources.continueButton,
                    stringResources.passwordForgottenButton,
                    stringResources.errorTooShort,
                    stringResources.errorMismatch,
                    stringResources.errorIncorrect,
                    stringResources.logoImageResourceId,
                    stringResources.backgroundImageLow,
                    stringResources.fontColor,
                    null
                )
            }

        /**
         * Signs stringForSigning through the SDK and returns the result as a String. The SDK can
         * show a password dialog built from the same stringResources fields as login, but with a
         * cancel button instead of a help button.
         */
        suspend fun createBase64PKCS7SignatureSecure(
            iam: IAMMobileSDK,
            stringResources: IamStringResources,
            stringForSigning: String
        ): IamCallResult<String> =
            suspendCoroutine { continuation ->
                iam.createBase64PKCS7SignatureSecure(
                    stringForSigning,
                    object : LargeTaskCallback {
                        override fun onSuccess(callResult: CallResult<*>?) {
                            // The result is taken via toString(), so any non-null result object is
                            // accepted, and only a null CallResult or a null result is turned into
                            // IAM_SIGATURE_ERROR.
                            val signature = callResult?.result?.toString()
                            if (signature != null) {
                                continuation.resume(IamCallResult(signature))
                            } else {
                                registrationLog("IAM-ERROR", "create signature ERROR: Signature is null")
                                continuation.resume(IamCallResult(error = Error.IAM_SIGATURE_ERROR))
                            }
                        }

                        // LargeTaskCallback reports only a message and no code, so the log lines
                        // here contain just the message.
                        override fun onError(message: String?) {
                            // A cancel maps to IAM_LOGIN_CANCEL, the same error that login and
                            // decryption use for a cancelled password dialog.
                            if (isUserCancel(message)) {
                                registrationLog("IAM-ERROR", "create signature failed: User canceled: $message")
                                continuation.resume(IamCallResult(error = Error.IAM_LOGIN_CANCEL))
                                return
                            }
                            registrationLog("IAM-ERROR", "create signature ERROR: $message")
                            continuation.resume(IamCallResult(error = Error.IAM_SIGATURE_ERROR))
                        }
                    },
                    stringResources.passwordEnterTitle,
                    stringResources.passwordEnterGeneralHint,
                    stringResources.passwordEnterPasswordHint,
                    stringResources.cancelButton,
                    stringResources.continueButton,
                    stringResources.passwordForgottenButton,
                    stringResources.errorTooShort,
                    stringResources.errorMismatch,
                    stringResources.errorIncorrect,
                    stringResources.logoImageResourceId,
                    stringResources.backgroundImageLow,
                    stringResources.fontColor,
                    null
                )
            }

        /**
         * Runs decryptBase64String, then Base64-decodes its text output into bytes. For example, a
         * decrypted result of "SGk=" becomes the two bytes 0x48 0x69.
         */
        suspend fun decryptFileString(iam: IAMMobileSDK, encryptedString: String, stringResources: IamStringResources): IamCallResult<ByteArray> {
            // Despite its name, this holds the decrypted output of decryptBase64String, not the
            // encrypted input.
            val encryptedStringResult = decryptBase64String(iam, encryptedString, stringResources)

            // Passes the first step's error through unchanged, so a cancel still arrives as
            // IAM_LOGIN_CANCEL rather than as IAM_DECRYPT_ERROR.
            if (!encryptedStringResult.isSuccess) {
                return IamCallResult(error = encryptedStringResult.error)
            }

            return try {
                // Base64.decode throws IllegalArgumentException when the decrypted text is not
                // valid Base64; the catch below turns that into IAM_DECRYPT_ERROR.
                IamCallResult(Base64.decode(encryptedStringResult.response, Base64.DEFAULT))
            } catch (e: Exception) {
                registrationLog("IAM-ERROR", "decrypt file ERROR: ${e.message}")
                IamCallResult(error = Error.IAM_DECRYPT_ERROR)
            }
        }

        /**
         * Unlike decryptFileString, this returns the decrypted text as is, and its failures use
         * DECRYPT_ERROR rather than IAM_DECRYPT_ERROR.
         */
        suspend fun decryptBase64String(iam: IAMMobileSDK, encryptedString: String, stringResources: IamStringResources): IamCallResult<String> =
            suspendCoroutine { continuation ->
                iam.decryptBase64String(
                    encryptedString,
                    object : LargeTaskCallback {
                        // The callback parameters are declared non-null here, unlike the nullable
                        // ones in the signature callback.
                        override fun onSuccess(callResult: CallResult<*>) {
                            try {
                                // A null result is thrown and then caught below, so it is logged
                                // and reported the same way as any other exception in this block.
                                val stringResult = callResult.result?.toString() ?: throw IllegalStateException("result is null")
                                continuation.resume(IamCallResult(stringResult))
                            } catch (e: Exception) {
                                registrationLog("IAM-ERROR", "decryptBase64String ERROR: exception in onSuccess: ${e.message}")
                                continuation.resume(IamCallResult(error = Error.DECRYPT_ERROR))
                            }
                        }

                        override fun onError(message: String) {
                            // The cancel check comes before the generic error, so a message
                            // containing "cancel" or "incorrect" becomes IAM_LOGIN_CANCEL.
                            if (isUserCancel(message)) {
                                registrationLog("IAM-ERROR", "decryptBase64String failed. User canceled: $message")
                                continuation.resume(IamCallResult(error = Error.IAM_LOGIN_CANCEL))
                                return
                            }
                            registrationLog("IAM-ERROR", "decryptBase64String ERROR: $message")
                            continuation.resume(IamCallResult(error = Error.DECRYPT_ERROR))
                        }
                    },
                    stringResources.passwordEnterTitle,
                    stringResources.passwordEnterGeneralHint,
                    stringResources.passwordEnterPasswordHint,
                    stringResources.cancelButton,
                    stringResources.continueButton,
                    stringResources.passwordForgottenButton,
                    stringResources.errorTooShort,
                    stringResources.errorMismatch,
                    stringResources.errorIncorrect,
                    stringResources.logoImageResourceId,
                    stringResources.backgroundImageLow,
                    stringResources.fontColor,
                    null
                )
            }

        /**
         * Fetches a pending auth request from the server with no dialog texts; the trailing null
         * fills the SDK's last parameter.
         */
        suspend fun getAuthRequest(iam: IAMMobileSDK): IamCallResult<AuthData> =
            suspendCoroutine { continuation ->
                iam.getAuthRequest(object : ServerCallback {
                    override fun onSuccess(callResult: CallResult<*>) {
                        // Only null is rejected here. A non-null result is cast straight to
                        // AuthData.
                        if (callResult.result != null) {
                            val authData = callResult.result as AuthData
                            registrationLog("IAM-OK", "get auth request success")
                            continuation.resume(IamCallResult(authData))
                        } else {
                            registrationLog("IAM-ERROR", "get auth request ERROR: success but result is empty")
                            continuation.resume(IamCallResult(error = Error.IAM_GET_AUTH_REQUEST_ERROR))
                        }
                    }

                    override fun onError(code: Int, message: String) {
                        // Deactivation is checked before cancel, so a removed device is reported
                        // as IAM_DEVICE_DEACTIVATED even when the message would also match a
                        // cancel.
                        if (isDeactivated(code, message)) {
                            registrationLog("IAM-ERROR", "get auth request ERROR: DEVICE IS DEACTIVATED: $code : $message")
                            continuation.resume(IamCallResult(error = Error.IAM_DEVICE_DEACTIVATED))
                            return
                        }
                        if (isUserCancel(message)) {
                            registrationLog("IAM-ERROR", "get auth request failed: user canceled")
                            continuation.resume(IamCallResult(error = Error.IAM_LOGIN_CANCEL))
                            return
                        }
                        registrationLog("IAM-ERROR", "get auth request ERROR: $code $message")
                        continuation.resume(IamCallResult(error = Error.IAM_GET_AUTH_REQUEST_ERROR))
                    }

                    // A registered device that was removed on the server side reports code 2160 / "DeviceRemoved"
                    private fun isDeactivated(code: Int, message: String): Boolean {
                        // All three conditions must hold. The message comparison is exact and
                        // case-sensitive, unlike isUserCancel, so for example "deviceremoved" or
                        // code 2161 fall through to the later checks.
                        return Preferences.isRegistered
                                && code == 2160
                                && message == "DeviceRemoved"
                    }
                },
                    null
                )
            }

        /**
         * Approves the request identified by uniqueAuthId, which callers can take from the
         * AuthData returned by getAuthRequest. It uses the same password-dialog resources as
         * signing and decryption.
         */
        suspend fun approveAuthRequestWithPasscodeAndUniqueID(
            iam: IAMMobileSDK,
            uniqueAuthId: String,
            stringResources: IamStringResources
        ): IamCallResult<Unit> =
            suspendCoroutine { continuation ->
                iam.approveAuthRequestWithPasscodeAndUniqueID(
                    uniqueAuthId,
                    object : ServerCallback {
                        override fun onSuccess(callResult: CallResult<*>?) {
                            registrationLog("IAM-SDK", "approve auth request success")
                            continuation.resume(IamCallResult(Unit))
                        }

                        // Only a cancel (or an "incorrect" message) is set apart. Every other
                        // failure becomes IAM_APPROVE_AUTH_ERROR, and the SDK code is kept only in
                        // the log.
                        override fun onError(code: Int, message: String?) {
                            if (isUserCancel(message)) {
                                registrationLog("IAM-ERROR", "approve auth request failed: user canceled")
                                continuation.resume(IamCallResult(error = Error.IAM_LOGIN_CANCEL))
                                return
                            }
                            registrationLog("IAM-ERROR", "approve auth request ERROR: $code $message")
                            continuation.resume(IamCallResult(error = Error.IAM_APPROVE_AUTH_ERROR))
                        }
                    },
                    stringResources.passwordEnterTitle,
                    stringResources.passwordEnterGeneralHint,
                    stringResources.passwordEnterPasswordHint,
                    stringResources.cancelButton,
                    stringResources.continueButton,
                    stringResources.passwordForgottenButton,
                    stringResources.errorTooShort,
                    stringResources.errorMismatch,
                    stringResources.errorIncorrect,
                    stringResources.logoImageResourceId,
                    stringResources.backgroundImageLow,
                    stringResources.fontColor,
                    null
                )
            }

        /**
         * Requests an authorization code for the given client ID and scope without any dialog
         * texts. Failures that are not a cancel map to SERVER_FAILURE.
         */
        suspend fun getOAuthAuthorizationCode(
            iam: IAMMobileSDK,
            oAuthClientID: String,
            oAuthScope: String
        ): IamCallResult<String> =
            suspendCoroutine { continuation ->
                iam.getOAuthAuthorizationCode(
                    oAuthClientID,
                    oAuthScope,
                    object : ServerCallback {
                        override fun onSuccess(callResult: CallResult<*>?) {
                            // A null CallResult or a null result gives a null code, and this is
                            // still passed into IamCallResult as the success value, with no error
                            // set.
                            val authorisationCode = callResult?.result as String?
                            registrationLog("IAM-OK", "getOAuthAuthorizationCode success")
                            continuation.resume(IamCallResult(authorisationCode))
                        }

                        override fun onError(code: Int, message: String?) {
                            if (isUserCancel(message)) {
                                registrationLog("IAM-ERROR", "getOAuthAuthorizationCode failed: user canceled")
                                continuation.resume(IamCallResult(error = Error.IAM_LOGIN_CANCEL))
                                return
                            }
                            registrationLog("IAM-ERROR", "getOAuthAuthorizationCode ERROR: $code $message")
                            continuation.resume(IamCallResult(error = Error.SERVER_FAILURE))
                        }
                    })
            }

    }
}
