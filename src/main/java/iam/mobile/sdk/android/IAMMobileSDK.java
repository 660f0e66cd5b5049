/*
 * Exposes the SDK as one process-wide instance that wraps an SdkCore, with each PublicMethod
 * override handing its call to the core method of the same name. configureIAMSDKWithClientID
 * checks its arguments, then uses double-checked locking on the class so that only one SdkCore is
 * built and started, and only after that is the instance published in the volatile field. Later
 * configure calls leave the existing instance as it is and post it to the given InitCallback on
 * the main thread. getInstance returns null before the first configure finishes and after destroy,
 * so configuration must come first. destroy shuts the core down and clears the field, so the next
 * configure builds a fresh SDK.
 */
package iam.mobile.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import iam.mobile.sdk.android.exception.IllegalUsageException;
import iam.mobile.sdk.android.core.CERTIFICATE_TYPE;
import iam.mobile.sdk.android.core.SdkCore;
import iam.mobile.sdk.android.core.call.InitCallback;
import iam.mobile.sdk.android.core.call.LargeTaskCallback;
import iam.mobile.sdk.android.core.call.PublicMethod;
import iam.mobile.sdk.android.core.call.ServerCallback;

import java.util.Map;

/**
 * Main entry point of the SDK. Users should set up the SDK with
 * IAMMobileSDK.configureIAMSDKWithClientID(...);
 */

public final class IAMMobileSDK implements PublicMethod {

    private static final String TAG = IAMMobileSDK.class.getName();

    /**
     * Assigned only inside configureIAMSDKWithClientID, before the instance is published. Because
     * the constructor is private, every instance reachable through the static field already holds
     * a started core.
     */
    private SdkCore core;

    // make IAMMobileSDK a singleton
    private IAMMobileSDK() {
    }

    /**
     * Volatile so that a thread reading it outside the lock sees the SDK only after its core has
     * been assigned and started. It is null before the first configuration and after destroy.
     */
    public static volatile IAMMobileSDK instance;

    /**
     * Throws instead of returning a status. The four strings are tested first, so with an empty
     * username and a null context the string message is the one thrown. scopes and initCallback
     * are not checked and go on unchanged.
     */
    private static void checkParams(Context context, String registeredIamUsername, String endPointPrefix, String clientId, String redirectUri) {
        // TextUtils.isEmpty treats both null and "" as empty, so either value for any of the four
        // strings rejects the call.
        if (TextUtils.isEmpty(registeredIamUsername) || TextUtils.isEmpty(endPointPrefix) || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(redirectUri)) {
            throw new IllegalUsageException("Error while setting up IAMMobileSDK, all parameters can't be empty. Please call configureIAMSDKWithClientID() method to setup SDK with valid all parameters after SDK is setted up you can use sharedSDK method to get shared instance of SDK");
        }
        if (context == null) {
            throw new IllegalUsageException("App context should be not null");
        }
    }

    /**
     * On first use this builds the SDK and passes initCallback to SdkCore, which reports
     * initialization itself. On later calls only the existing instance is reported through the
     * callback, and the new arguments are ignored.
     */
    public static void configureIAMSDKWithClientID(final Context context, final String registeredIamUsername, final String endPointPrefix, final String clientId, final String redirectUri, final String[] scopes, final InitCallback initCallback) {
        // Validation runs before any check of the instance. Bad arguments therefore throw even
        // when an SDK already exists and would have been reused.
        checkParams(context, registeredIamUsername, endPointPrefix, clientId, redirectUri);
        // This unlocked first check lets repeat calls skip the class lock entirely once the
        // instance is set.
        if (instance == null) {
            synchronized (IAMMobileSDK.class) {
                // Re-checked under the lock because two threads can both pass the outer null
                // check. Only the first one to enter builds the SDK, and the other takes the else
                // branch below.
                if (instance == null) {
                    IAMMobileSDK sdk = new IAMMobileSDK();
                    // if we don't have instance yet, we create one and pass the context.
                    // core => sdk primary initialization
                    sdk.core = new SdkCore(context, registeredIamUsername, endPointPrefix, clientId, redirectUri, scopes, initCallback);
                    // Started before being published at the next line, so getInstance never
                    // returns an unstarted SDK. If the SdkCore constructor or startClient throws,
                    // the field stays null and a later configure call can try again.
                    sdk.core.startClient();
                    instance = sdk;
                } else if (initCallback != null) {
                    // Posting to the main looper makes the callback run on the main thread and
                    // only after this method returns, even when configure is called from the main
                    // thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(this);
                            // The static field is read when the runnable runs, not when it is
                            // posted. If destroy runs in between, the callback receives null.
                            initCallback.onIAMSDKInitSuccess(instance);
                        }
                    });
                }
            }
        } else if (initCallback != null) {
            // This is the usual path for repeat calls. The context, credentials and scopes passed
            // this time are not applied, and the SDK keeps the settings from its first
            // configuration.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(this);
                    initCallback.onIAMSDKInitSuccess(instance);
                }
            });
        }
    }

    /**
     * Returns the published SDK, or null if configure has not completed yet or destroy has cleared
     * it.
     */
    public static IAMMobileSDK getInstance() {
        return instance;
    }

    // -------------------------------------------------------------------------- certificates
    @Override
    public void requestCertificateWithType(CERTIFICATE_TYPE certificate_type, ServerCallback cb) {
        // Like every override below, this adds no checks or threading of its own. Arguments,
        // callback delivery and errors are all handled by SdkCore.
        core.requestCertificateWithType(certificate_type, cb);
    }

    @Override
    public boolean isCertificateAvailable(CERTIFICATE_TYPE certificate_type) {
        return core.isCertificateAvailable(certificate_type);
    }

    @Override
    public boolean isAnyAvailableCertificateExpired() {
        return core.isAnyAvailableCertificateExpired();
    }

    @Override
    public String getCertificateValidToDate(CERTIFICATE_TYPE certificate_type) {
        return core.getCertificateValidToDate(certificate_type);
    }

    // -------------------------------------------------------------------------- auth requests
    @Override
    public void getAuthRequest(ServerCallback cb, Activity activity) {
        // The Activity is passed through with the callback, so the core can run this request
        // against that screen.
        core.getAuthRequest(cb, activity);
    }

    @Override
    public void denyAuthRequest(String subjectDN, ServerCallback cb, Activity activity) {
        core.denyAuthRequest(subjectDN, cb, activity);
    }

    @Override
    public void approveAuthRequestWithPasscodeAndUniqueID(String subjectDN, ServerCallback cb, Activity activity) {
        core.approveAuthRequestWithPasscodeAndUniqueID(subjectDN, cb, activity);
    }
    @Override
    public void approveAuthRequestWithPasscodeAndUniqueID(String subjectDN, ServerCallback cb, String promptTitle, String fingerprintDescription, String fingerprintHint, String fingerprintNotRecognized, String fingerprintSuccess, String fingerprintPasswordDescription, String fingerprintNewFingerprintEnrolledDescription, String iconLockPasswordDescription, String usePasswordString, int successIcon, int errorIcon, int iconAuthenticateKey, Activity activity) {
        // Passes the prompt texts and the three int values on in exactly the order received.
        // Reordering parameters here would silently swap them in the core.
        core.approveAuthRequestWithPasscodeAndUniqueID(subjectDN, cb, promptTitle, fingerprintDescription, fingerprintHint, fingerprintNotRecognized,fingerprintSuccess, fingerprintPasswordDescription, fingerprintNewFingerprintEnrolledDescription, iconLockPasswordDescription, usePasswordString, successIcon, errorIcon, iconAuthenticateKey, activity);
    }

    // -------------------------------------------------------------------------- registration and sessions
    @Override
    public void registerDeviceWithRegistrationCode(String registrationCode, Map<String, String> certnames, Map<String, String> parsOfAllRequests, String deviceType, ServerCallback cb, Activity activity) {
        core.registerDeviceWithRegistrationCode(registrationCode, certnames, parsOfAllRequests, deviceType, cb, activity);
    }

    @Override
    public void scanQRCodeAndRegisterDevice(String deviceName, ServerCallback cb, Activity activity) {
        core.scanQRCodeAndRegisterDevice(deviceName, cb, activity);
    }

    @Override
    public void scanQRCodeAndRegisterDevice(Map<String, String> parsOfAllRequests, String deviceName, ServerCallback cb, Activity activity) {
        core.scanQRCodeAndRegisterDevice(parsOfAllRequests, deviceName, cb, activity);
    }

    @Override
    public void getAccessToken(ServerCallback cb) {
        // Asynchronous, with the result delivered through cb. isAccessTokenAvailable below is the
        // synchronous query of the same core.
        core.getAccessToken(cb);
    }

    @Override
    public boolean isAccessTokenAvailable() {
        return core.isAccessTokenAvailable();
    }

    @Override
    public boolean isInitialized() {
        return core.isInitialized();
    }

    @Override
    public boolean isRegisteredFor(String registrationCode) {
        return core.isRegisteredFor(registrationCode);
    }

    @Override
    public boolean isRegisteredIamPartnerIdSet() {
        return core.isRegisteredIamPartnerIdSet();
    }

    @Override
    public void getOAuthAuthorizationCode(String loginScopes, String clientId, ServerCallback cb) {
        core.getOAuthAuthorizationCode(loginScopes, clientId, cb);
    }

    @Override
    public void globalSessionKeepAlive(ServerCallback cb) {
        core.globalSessionKeepAlive(cb);
    }

    @Override
    public void globalSessionLogin(ServerCallback cb, Activity activity) {
        core.globalSessionLogin(cb, activity);
    }

    @Override
    public void globalSessionLogin(ServerCallback cb, String promptTitle, String fingerprintDescription, String fingerprintHint, String fingerprintNotRecognized, String fingerprintSuccess, String fingerprintPasswordDescription, String fingerprintNewFingerprintEnrolledDescription, String iconLockPasswordDescription, String usePasswordString, int successIcon, int errorIcon, int iconAuthenticateKey, Activity activity) {
        core.globalSessionLogin(cb, promptTitle, fingerprintDescription, fingerprintHint, fingerprintNotRecognized,fingerprintSuccess, fingerprintPasswordDescription, fingerprintNewFingerprintEnrolledDescription, iconLockPasswordDescription, usePasswordString, successIcon, errorIcon, iconAuthenticateKey, activity);
    }

    @Override
    public void setGlobalSessionDuration(int minutes) {
        // The duration is passed in minutes, as the parameter states, with no range check at this
        // level.
        core.setGlobalSessionDuration(minutes);
    }

    @Override
    public void globalSessionLogout(ServerCallback cb) {
        core.globalSessionLogout(cb);
    }

    @Override
    public String getRegisteredIamUsername() {
        return core.getRegisteredIamUsername();
    }

    @Override
    public void setRegisteredIamUsername(String username) {
        core.setRegisteredIamUsername(username);
    }

    @Override
    public void getMessages(ServerCallback cb, Activity activity) {
        core.getMessages(cb, activity);
    }

    @Override
    public void destroy() {
        // The core is torn down first. If its destroy throws, the static field is not cleared and
        // getInstance still returns this object.
        core.destroy();
        // Only the shared field is cleared. Code that kept a reference to this object still holds
        // the destroyed core, and its calls still reach that core.
        instance = null;
    }

    @Override
    public void setPasscode(ServerCallback cb, Activity activity) {
        core.setPasscode(cb, activity);
    }

    @Override
    public void setPasscode(ServerCallback cb, String promptTitle, String fingerprintDescription, String fingerprintHint, String fingerprintNotRecognized, String fingerprintSuccess, String fingerprintPasswordDescription, String fingerprintNewFingerprintEnrolledDescription, String iconLockPasswordDescription, String usePasswordString, String passwordSetHint, int successIcon, int errorIcon, int iconAuthenticateKey, Activity activity) {
        // Unlike the other prompt-text overloads, this one also takes passwordSetHint, which goes
        // on to the core between usePasswordString and the int values.
        core.setPasscode(cb, promptTitle, fingerprintDescription, fingerprintHint, fingerprintNotRecognized,fingerprintSuccess, fingerprintPasswordDescription, fingerprintNewFingerprintEnrolledDescription, iconLockPasswordDescription, usePasswordString, passwordSetHint, successIcon, errorIcon, iconAuthenticateKey, activity);
    }

    /**
     * decrypts a base64 String
     *
     * @param encryptedContent the String to decrypt
     * @param cb               the callback
     */
    @Override
    public void decryptBase64String(String encryptedContent, LargeTaskCallback cb, Activity activity) {
        core.decryptBase64String(encryptedContent, cb, activity);
    }

    @Override
    public void decryptBase64String(String encryptedContent, LargeTaskCallback cb, String promptTitle, String fingerprintDescription, String fingerprintHint, String fingerprintNotRecognized, String fingerprintSuccess, String fingerprintPasswordDescription, String fingerprintNewFingerprintEnrolledDescription, String iconLockPasswordDescription, String usePasswordString, int successIcon, int errorIcon, int iconAuthenticateKey, Activity activity) {
        // Same parameter order as the short overload above it, with the prompt texts and int
        // values added before the Activity, and a LargeTaskCallback in place of ServerCallback.
        core.decryptBase64String(encryptedContent, cb, promptTitle, fingerprintDescription, fingerprintHint, fingerprintNotRecognized,fingerprintSuccess, fingerprintPasswordDescription, fingerprintNewFingerprintEnrolledDescription, iconLockPasswordDescription, usePasswordString, successIcon, errorIcon, iconAuthenticateKey, activity);
    }

    @Override
    public boolean isUseBiometricAuth() {
        return core.isUseBiometricAuth();
    }

    @Override
    public void setUseBiometricAuth(boolean useBiometricAuth) {
        core.setUseBiometricAuth(useBiometricAuth);
    }

    @Override
    public void setMinimumPasswordLength(int minPasswordLength) {
        // The value is passed through with no lower bound check here, and getMinimumPasswordLength
        // reads it back from the core.
        core.setMinimumPasswordLength(minPasswordLength);
    }

    @Override
    public void setHideBiometricSwitchButton(boolean hideBiometricSwitchButton) {
        core.setHideBiometricSwitchButton(hideBiometricSwitchButton);
    }

    @Override
    public boolean isHideBiometricSwitchButton() {
        return core.isHideBiometricSwitchButton();
    }

    @Override
    public int getMinimumPasswordLength() {
        return core.getMinimumPasswordLength();
    }

    @Override
    public void setShowSetPasswordIntro(boolean showSetPasswordIntro) {
        core.setShowSetPasswordIntro(showSetPasswordIntro);
    }

    @Override
    public boolean isShowSetPasswordIntro() {
        return core.isShowSetPasswordIntro();
    }

    @Override
    public void setOnlyUseNumericPassword(boolean onlyUseNumericPassword) {
        core.setOnlyUseNumericPassword(onlyUseNumericPassword);
    }

    @Override
    public boolean isOnlyUseNumericPassword() {
        return core.isOnlyUseNumericPassword();
    }

    @Override
    public void setRegexPasswordCheck(boolean regexPasswordCheck) {
        core.setRegexPasswordCheck(regexPasswordCheck);
    }

    @Override
    public boolean isRegexPasswordCheck() {
        return core.isRegexPasswordCheck();
    }

    @Override
    public void setRootChecking(boolean isRootingChecking) {
        // The flag is stored by the core, and this wrapper has no getter for it.
        core.setRootChecking(isRootingChecking);
    }

    @Override
    public boolean isPasswordAdded() {
        return core.isPasswordAdded();
    }

    /**
     * Create a Base 64 encoded PKCS7/CMS signature
     *
     * @param jsonToSign fully defined JSON request
     * @param cb         using a Callback block to return the signature
     */
    @Override
    public void createBase64PKCS7Signature(String jsonToSign, LargeTaskCallback cb, Activity activity) {
        core.createBase64PKCS7Signature(jsonToSign, cb, activity);
    }

    @Override
    public void createBase64PKCS7SignatureSecure(String jsonToSign, LargeTaskCallback cb, Activity activity) {
        // Both signature entry points take the same JSON string and LargeTaskCallback. Any
        // difference between them lies in the core method each one calls.
        core.createBase64PKCS7SignatureSecure(jsonToSign, cb, activity);
    }

    @Override
    public void createBase64PKCS7SignatureSecure(String jsonToSign, LargeTaskCallback cb, String promptTitle, String fingerprintDescription,
                                                 String fingerprintHint, String fingerprintNotRecognized, String fingerprintSuccess, String fingerprintPasswordDescription,
                                                 String fingerprintNewFingerprintEnrolledDescription, String iconLockPasswordDescription, String usePasswordString,
                                                 int successIcon, int errorIcon, int iconAuthenticateKey, Activity activity) {
        // Forwards all fifteen arguments unchanged, in the same order as the interface declares
        // them.
        core.createBase64PKCS7SignatureSecure(jsonToSign, cb, promptTitle, fingerprintDescription, fingerprintHint, fingerprintNotRecognized, fingerprintSuccess,
                fingerprintPasswordDescription, fingerprintNewFingerprintEnrolledDescription, iconLockPasswordDescription,
                usePasswordString, successIcon, errorIcon, iconAuthenticateKey, activity);
    }

}
