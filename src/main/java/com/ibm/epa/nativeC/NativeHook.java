/*
 * Connects a large set of app-facing interfaces to one native library. Each override forwards its
 * arguments in the same order to a matching native method and returns that method's result as is.
 * The only exception is initWithConfiguration, which first pulls the raw configuration bytes out
 * of its argument. The class declares no fields, so any state shared between calls is held outside
 * it, and any required call order is enforced there rather than here. The library loads once in
 * the static initializer; if loading fails, the error only appears later, when a native method is
 * first called.
 */
package com.ibm.epa.nativeC;

import android.net.ConnectivityManager;

import com.ibm.epa.auth.CardInfoReader;
import com.ibm.epa.auth.CardSession;
import com.ibm.epa.auth.SessionCommands;
import com.ibm.epa.card.session.CardSource;
import com.ibm.epa.config.ConfigReader;
import com.ibm.epa.device.api.DeviceApi;
import com.ibm.epa.events.EventApi;
import com.ibm.epa.feature.notification.NotificationSettings;
import com.ibm.epa.permission.api.PermissionApi;
import com.ibm.epa.device.DeviceConfig;
import com.ibm.epa.storage.DocumentStore;
import com.ibm.epa.internal.authentication.secure.ConfigurationStorageService;
import com.ibm.epa.internal.authentication.secure.SecureConfigurationStorage;

import java.util.List;

/**
 * One object implements all eleven interfaces, so any of them can be served by the same instance.
 * With no fields and no explicit constructor, instances carry no per-instance Java data and are
 * built through the implicit no-argument constructor.
 */
@dagger.Module
public final class NativeHook
        implements DocumentStore, PermissionApi, EventApi, CardSession, NotificationSettings, DeviceApi,
        ConfigReader, DeviceConfig, SessionCommands, CardInfoReader,
        CardSource {
    static {
        try {
            // This runs once, when the class is first initialized, so the load is attempted before
            // any instance method can be reached. The platform maps the name to a file such as
            // libnative-lib.so. If loading fails, initialization still completes, and each native
            // call afterwards throws UnsatisfiedLinkError instead of running.
            System.loadLibrary("native-lib");
        } catch (UnsatisfiedLinkError ignored) {
            // Missing library is tolerated here; native calls fail when used.
        }
    }

    @Override
    public List<String> recommendedFormatCodesForMimeType(String mimeType) {
        // Nothing in this class catches exceptions or checks results. Whatever the native call
        // throws reaches the caller unchanged, and a null list from native is returned as null.
        // The same holds for every wrapper below.
        return recommendedFormatCodesForMimeTypeNative(mimeType);
    }

    @Override
    public void setCanPassword(String can) {
        setCanPasswordNative(can);
    }

    @Override
    public String decryptMessage(String cipherText) {
        return decryptMessageNative(cipherText);
    }

    @Override
    public List<String> listValues(String key) {
        // The interface name and the native name differ. listValues is served by allValuesNative,
        // so search the native library by the native name.
        return allValuesNative(key);
    }

    @Override
    public void logOutWithReasonAuthenticationError(String reason) {
        logOutWithReasonAuthenticationErrorNative(reason);
    }

    @Override
    public void revokePermission(String certificate) {
        revokePermissionNative(certificate);
    }

    @Override
    public void setPeerFirstPublicKey(String peerFirstPublicKey) {
        setPeerFirstPublicKeyNative(peerFirstPublicKey);
    }

    @Override
    public void logOutWithReasonInternalError(String reason) {
        logOutWithReasonInternalErrorNative(reason);
    }

    @Override
    public void upload(List<String> uris, List<byte[]> data) {
        // The two lists are not compared in size here. Both go to the native call exactly as
        // given, so matching each uri with its byte array is left to the native side.
        uploadDocumentsNative(uris, data);
    }

    @Override
    public void delete(List<String> uris) {
        deleteDocumentsNative(uris);
    }

    @Override
    public String metadataForDocumentUpload(String fileName, String code) {
        return metadataForDocumentUploadNative(fileName, code);
    }

    @Override
    public boolean checkPinQuality(String pin) {
        return checkPinQualityNative(pin);
    }

    @Override
    public void replacePermission(String certificate, String permission, String resource) {
        replacePermissionNative(certificate, permission, resource);
    }

    @Override
    public String getDeviceName(String key) {
        return getDeviceNameNative(key);
    }

    @Override
    public Long getLastLogIn(String key) {
        // The return type is a boxed Long and is never unboxed here. If the native side returns
        // null, the caller gets null, and a caller that assigns it to a primitive long will throw
        // NullPointerException.
        return getLastLogInNative(key);
    }

    @Override
    public boolean getShowPermissionsOnUpload(String key) {
        return getShowPermissionsOnUploadNative(key);
    }

    @Override
    public String getAccessGatewayFqdn() {
        return getAccessGatewayFqdnNative();
    }

    @Override
    public int getAccessGatewayPort() {
        // The port comes back as a plain int. No range check is made here, in either this getter
        // or setAccessGatewayPort, so any int value passes through.
        return getAccessGatewayPortNative();
    }

    @Override
    public List<String> getAll() {
        return getAllNative();
    }

    @Override
    public String getDefaultDeviceName() {
        return getDefaultDeviceNameNative();
    }

    @Override
    public List<String> getNotificationChannels() {
        // The interface calls these notification channels, but the native side calls them
        // notification info. The setter at setNotificationChannel likewise forwards to
        // setNotificationInfoNative.
        return getNotificationInfoNative();
    }

    @Override
    public String getRecordId() {
        return getRecordIdNative();
    }

    @Override
    public String getHomeCommunityId(String key) {
        return getHomeCommunityIdNative(key);
    }

    @Override
    public byte[] getBytes(String key) {
        // Byte storage maps to the native user-data pair. getBytes reads through
        // getUserDataNative, and storeBytes writes through setUserDataNative with the same key.
        return getUserDataNative(key);
    }

    @Override
    public String getGivenName(String key) {
        return getGivenNameNative(key);
    }

    @Override
    public void lock(String key) {
        lockNative(key);
    }

    @Override
    public void replacePermissionWithoutSigning(String jsonEncodedOperations) {
        replacePermissionWithoutSigningNative(jsonEncodedOperations);
    }

    @Override
    public void logOut() {
        logOutNative();
    }

    @Override
    public String finishLogInWithSignedVAUChallenge(String vauSignedPayload) {
        return finishLogInWithSignedVAUChallengeNative(vauSignedPayload);
    }

    @Override
    public void remove(String key) {
        removeNative(key);
    }

    @Override
    public List<String> recommendedValues(String key) {
        return recommendedValuesNative(key);
    }

    @Override
    public void initProtocol(String protocolName) {
        initProtocolNative(protocolName);
    }

    @Override
    public List<String> parseXml(String xml) {
        return parseXmlNative(xml);
    }

    @Override
    public void setPeerEncryptedNonce(String nonce) {
        setPeerEncryptedNonceNative(nonce);
    }

    @Override
    public List<String> listKeys(String filterString) {
        // listKeys is answered by the submission-set search. The filter string goes through
        // untouched as the native queryString.
        return searchForSubmissionSetsNative(filterString);
    }

    @Override
    public void resetUserConfiguration(String key) {
        // The interface name drops the configuration prefix that the native method carries. The
        // key is the only argument passed.
        configurationResetUserConfigurationNative(key);
    }

    @Override
    public void authenticateAndAuthorize(String caller) {
        authenticateAndAuthorizeNative(caller);
    }

    @Override
    public void setAccessGatewayFqdn(String accessGatewayFqdn) {
        setAccessGatewayFqdnNative(accessGatewayFqdn);
    }

    @Override
    public void setAccessGatewayPort(int accessGatewayPort) {
        setAccessGatewayPortNative(accessGatewayPort);
    }

    @Override
    public void setDefaultDeviceName(String defaultDeviceName) {
        setDefaultDeviceNameNative(defaultDeviceName);
    }

    @Override
    public void setNotificationChannel(String channel) {
        setNotificationInfoNative(channel);
    }

    @Override
    public List<String> listChildren(String filterString) {
        // listChildren is answered by the document search. Together with listKeys, it covers the
        // two native search entry points.
        return searchForDocumentsNative(filterString);
    }

    @Override
    public void setPeerSecondPublicKey(String peerSecondPublicKey) {
        setPeerSecondPublicKeyNative(peerSecondPublicKey);
    }

    @Override
    public String deriveKeysAndGetVAUChallenge(String uaKeyPayload) {
        return deriveKeysAndGetVAUChallengeNative(uaKeyPayload);
    }

    @Override
    public void unlock(String key) {
        unlockNative(key);
    }

    @Override
    public String encryptMessage(String plainText) {
        return encryptMessageNative(plainText);
    }

    @Override
    public String generateMessageAuthenticationCode(String message) {
        return generateMessageAuthenticationCodeNative(message);
    }

    @Override
    public List<String> queryDirectory(String query) {
        return queryDirectoryServiceNative(query);
    }

    @Override
    public List<byte[]> download(List<String> uris) {
        return downloadDocumentsNative(uris);
    }

    @Override
    public String fetchValue(String code, String codeSystem) {
        return getValueFromCodeNative(code, codeSystem);
    }

    @Override
    public void initPermissionSigner() {
        initPermissionSignerNative();
    }

    @Override
    public void rename(String fromUri, String toUri) {
        renameNative(fromUri, toUri);
    }

    @Override
    public String getCppDependencies() {
        return getCPPDependenciesNative();
    }

    @Override
    public void increaseNonce() {
        // There is no Java-side counter. Both increaseNonce and getCurrentNonce go straight to
        // native, so the value seen by getCurrentNonce depends entirely on native state.
        increaseNonceNative();
    }

    @Override
    public String getCurrentNonce() {
        return getCurrentNonceNative();
    }

    @Override
    public String getOwnSecondPublicKey() {
        return getOwnSecondPublicKeyNative();
    }

    @Override
    public void createSecureMessagingClient() {
        createSecureMessagingClientNative();
    }

    @Override
    public String getPermissionSgdChallenge() {
        return getPermissionSgdChallengeNative();
    }

    @Override
    public String getOwnFirstPublicKey() {
        return getOwnFirstPublicKeyNative();
    }

    @Override
    public List<String> listPermissions() {
        return queryPermissionsJsonNative();
    }

    @Override
    public String metadataForStructuredUpload(String caller, String xmlDoc, String code) {
        return metadataForStructuredUploadNative(caller, xmlDoc, code);
    }

    @Override
    public void addPermission(String certificate, String permission, String resource) {
        addPermissionNative(certificate, permission, resource);
    }

    @Override
    public String getAuthChallenge(String uaData, String ownPublicKeyName, String vauPublicKeyName) {
        return getAuthChallengeNative(uaData, ownPublicKeyName, vauPublicKeyName);
    }

    @Override
    public boolean isNotificationEnabled(String key) {
        return getNotificationEnabledNative(key);
    }

    @Override
    public void grantWithExpiry(String pemEncodedCertificate, String permission, int seconds, String resource,
            String signature) {
        // The expiry in seconds is passed as a raw int. Zero, negative or very large values are
        // not filtered here.
        addPermissionWithSignatureServiceNative(pemEncodedCertificate, permission, seconds, resource, signature);
    }

    @Override
    public void replaceWithExpiry(String pemEncodedCertificate, String permission, int seconds, String resource,
            String signature) {
        replacePermissionWithSignatureServiceNative(pemEncodedCertificate, permission, seconds, resource, signature);
    }

    @Override
    public String getFamilyName(String key) {
        return getFamilyNameNative(key);
    }

    @Override
    public boolean isEnabled() {
        // isEnabled reports the native entropy check. hasEntropyNative is the method to look at
        // when this returns false.
        return hasEntropyNative();
    }

    @Override
    public void grantWithSignature(String pemEncodedCertificate, String permission, String resource, String signature) {
        // The arguments are passed by position. permission fills the native localPermissions
        // parameter, resource fills jsonEncodedPermissions, and signature fills signatureHeader.
        // replaceWithSignature maps its arguments the same way.
        addPermissionWithKeyPairNative(pemEncodedCertificate, permission, resource, signature);
    }

    @Override
    public void replaceWithSignature(String pemEncodedCertificate, String permission, String resource,
            String signature) {
        replacePermissionWithKeyPairNative(pemEncodedCertificate, permission, resource, signature);
    }

    @Override
    public List<String> queryEvents(Long sinceSeconds, List<String> eventCodes) {
        // sinceSeconds stays a boxed Long and is never unboxed in Java, so a null value reaches
        // the native call as null. The list of event codes is also passed as given.
        // queryEventsAsXml forwards the same two arguments.
        return queryEventNative(sinceSeconds, eventCodes);
    }

    @Override
    public String queryEventsAsXml(Long sinceSeconds, List<String> eventCodes) {
        return queryEventAsXmlNative(sinceSeconds, eventCodes);
    }

    @Override
    public String getSgdChallenge() {
        return getSgdChallengeNative();
    }

    @Override
    public boolean isValid() {
        return isValidNative();
    }

    @Override
    public String querySignatureServiceAccessStatistics(String caller, int count, String resource,
            String certificate) {
        return querySignatureServiceAccessStatisticsNative(caller, count, resource, certificate);
    }

    @Override
    public String getDeviceId(String key) {
        return getDeviceIdNative(key);
    }

    @Override
    public void initWithConfiguration(SecureConfigurationStorage config) {
        // The configuration is dereferenced here in Java, so a null config throws
        // NullPointerException before any native code runs. The same object is also passed as the
        // ConfigurationStorageService argument, which compiles only because
        // SecureConfigurationStorage is assignable to that type. The byte array is read once, at
        // call time.
        initWithConfigurationNative(config.getConfigurationData(), config);
    }

    @Override
    public void setShowPermissionsOnUpload(boolean show, String key) {
        setShowPermissionsOnUploadNative(show, key);
    }

    @Override
    public String logInWithSignatureService(String authHeader, int requestedTokenType, String format,
            String confirmationMethod, String certificationChallenge, String recordId) {
        // requestedTokenType is a plain int forwarded without checks. All six arguments keep their
        // order.
        return logInWithSignatureServiceNative(authHeader, requestedTokenType, format, confirmationMethod,
                certificationChallenge, recordId);
    }

    @Override
    public String logInWithKeyPair(String pemEncodedCertificate, String vauCertBytes, String deviceId,
            String code, String recordId) {
        return logInWithKeyPairNative(pemEncodedCertificate, vauCertBytes, deviceId, code, recordId);
    }

    @Override
    public void storeBytes(String key, byte[] bytes) {
        setUserDataNative(key, bytes);
    }

    @Override
    public void setNotificationEnabled(boolean enabled, String key) {
        // The argument order differs across these setters. setNotificationEnabled takes the flag
        // before the key, while setNotificationPeriod takes the key before the period. Each
        // wrapper keeps its own order when forwarding.
        setNotificationEnabledNative(enabled, key);
    }

    @Override
    public String getNotificationPeriod(String key) {
        return getNotificationPeriodNative(key);
    }

    @Override
    public void setNotificationPeriod(String key, String period) {
        setNotificationPeriodNative(key, period);
    }

    @Override
    public double computeRatio(double accelerometerX, double accelerometerY, double accelerometerZ) {
        // computeRatio hands one accelerometer sample to addAccelerometerSamplesNative and returns
        // the double it produces. No Java-side accumulation happens.
        return addAccelerometerSamplesNative(accelerometerX, accelerometerY, accelerometerZ);
    }

    @Override
    public double sumSamples(short[] audioSampleArray) {
        // The sample array is passed as the same array object, not copied here. sumSamples returns
        // whatever double addMicrophoneSamplesNative computes.
        return addMicrophoneSamplesNative(audioSampleArray);
    }

    /**
     * The native library must supply an implementation for each declaration from here down. A
     * missing implementation throws UnsatisfiedLinkError when that method is first called. These
     * methods are public final, so callers can also reach them directly without going through the
     * interface wrappers.
     */
    public final native double addAccelerometerSamplesNative(double x, double y, double z);

    public final native double addMicrophoneSamplesNative(short[] audioSamples);

    public final native void addPermissionNative(String certificate, String permission, String resource);

    public final native void addPermissionWithKeyPairNative(String pemEncodedCertificate, String localPermissions,
            String jsonEncodedPermissions, String signatureHeader);

    public final native void addPermissionWithSignatureServiceNative(String certificate, String permission,
            int seconds, String resource, String signature);

    public final native List<String> allValuesNative(String key);

    public final native void authenticateAndAuthorizeNative(String caller);

    public final native boolean checkPinQualityNative(String pin);

    public final native void configurationResetUserConfigurationNative(String key);

    public final native void createSecureMessagingClientNative();

    public final native String decryptMessageNative(String cipherText);

    public final native void deleteDocumentsNative(List<String> uris);

    public final native String deriveKeysAndGetVAUChallengeNative(String decodedUaPayload);

    public final native List<byte[]> downloadDocumentsNative(List<String> uris);

    public final native String encryptMessageNative(String plainText);

    public final native String finishLogInWithSignedVAUChallengeNative(String vauSignedPayload);

    public final native String generateMessageAuthenticationCodeNative(String message);

    public final native String getAccessGatewayFqdnNative();

    public final native int getAccessGatewayPortNative();

    public final native List<String> getAllNative();

    public final native String getAuthChallengeNative(String uaData, String ownPublicKeyName,
            String vauPublicKeyName);

    public final native String getCPPDependenciesNative();

    /**
     * No method in this class forwards to this one. Since it is public, callers invoke it on the
     * instance directly, and the same applies to getDisplayNameFromEventTypeNative.
     */
    public final native String getCodeFromEventTypeNative(String eventType);

    public final native String getCurrentNonceNative();

    public final native String getDefaultDeviceNameNative();

    public final native String getDeviceIdNative(String key);

    public final native String getDeviceNameNative(String key);

    public final native String getDisplayNameFromEventTypeNative(String eventType);

    public final native String getFamilyNameNative(String key);

    public final native String getGivenNameNative(String key);

    public final native String getHomeCommunityIdNative(String key);

    public final native Long getLastLogInNative(String key);

    public final native boolean getNotificationEnabledNative(String key);

    public final native List<String> getNotificationInfoNative();

    public final native String getNotificationPeriodNative(String key);

    public final native String getOwnFirstPublicKeyNative();

    public final native String getOwnSecondPublicKeyNative();

    public final native String getPermissionSgdChallengeNative();

    public final native String getRecordIdNative();

    public final native String getSgdChallengeNative();

    public final native boolean getShowPermissionsOnUploadNative(String key);

    public final native byte[] getUserDataNative(String key);

    public final native String getValueFromCodeNative(String code, String codeSystem);

    public final native boolean hasEntropyNative();

    public final native void increaseNonceNative();

    /**
     * This takes the platform ConnectivityManager and has no wrapper here. Like
     * initJavaClassesNative, it is called directly on the instance.
     */
    public final native void initCAresLibNative(ConnectivityManager connectivityManager);

    public final native void initJavaClassesNative();

    public final native void initPermissionSignerNative();

    public final native void initProtocolNative(String protocolName);

    /**
     * This receives both the configuration bytes and the storage service object taken from one
     * SecureConfigurationStorage in initWithConfiguration.
     */
    public final native void initWithConfigurationNative(byte[] config, ConfigurationStorageService configService);

    public final native boolean isValidNative();

    public final native void lockNative(String key);

    public final native String logInWithKeyPairNative(String pemEncodedCertificate, String vauCertBytes,
            String deviceId, String code, String recordId);

    public final native String logInWithSignatureServiceNative(String authHeader, int requestedTokenType,
            String format, String confirmationMethod, String certificationChallenge, String recordId);

    public final native void logOutNative();

    public final native void logOutWithReasonAuthenticationErrorNative(String reason);

    public final native void logOutWithReasonInternalErrorNative(String reason);

    public final native String metadataForDocumentUploadNative(String fileName, String code);

    public final native String metadataForStructuredUploadNative(String caller, String xmlDoc, String code);

    public final native List<String> parseXmlNative(String xml);

    public final native List<String> queryDirectoryServiceNative(String query);

    /**
     * This shares its parameters with queryEventNative but returns a single String rather than a
     * list.
     */
    public final native String queryEventAsXmlNative(Long sinceSeconds, List<String> eventCodes);

    public final native List<String> queryEventNative(Long sinceSeconds, List<String> eventCodes);

    public final native List<String> queryPermissionsJsonNative();

    public final native String querySignatureServiceAccessStatisticsNative(String caller, int count,
            String resource, String certificate);

    public final native List<String> recommendedFormatCodesForMimeTypeNative(String mimeType);

    public final native List<String> recommendedValuesNative(String key);

    public final native void removeNative(String key);

    public final native void renameNative(String fromUri, String toUri);

    public final native void replacePermissionNative(String certificate, String permission, String resource);

    /**
     * This mirrors addPermissionWithKeyPairNative parameter for parameter. replaceWithSignature
     * fills it the same way grantWithSignature fills the add variant.
     */
    public final native void replacePermissionWithKeyPairNative(String pemEncodedCertificate, String localPermissions,
            String jsonEncodedPermissions, String signatureHeader);

    public final native void replacePermissionWithSignatureServiceNative(String certificate, String permission,
            int seconds, String resource, String signature);

    public final native void replacePermissionWithoutSigningNative(String jsonEncodedOperations);

    public final native void revokePermissionNative(String certificate);

    public final native List<String> searchForDocumentsNative(String queryString);

    public final native List<String> searchForSubmissionSetsNative(String queryString);

    public final native void setAccessGatewayFqdnNative(String accessGatewayFqdn);

    public final native void setAccessGatewayPortNative(int accessGatewayPort);

    public final native void setCanPasswordNative(String can);

    public final native void setDefaultDeviceNameNative(String defaultDeviceName);

    public final native void setNotificationEnabledNative(boolean enabled, String key);

    public final native void setNotificationInfoNative(String channel);

    public final native void setNotificationPeriodNative(String key, String period);

    public final native void setPeerEncryptedNonceNative(String nonce);

    public final native void setPeerFirstPublicKeyNative(String peerFirstPublicKey);

    public final native void setPeerSecondPublicKeyNative(String peerSecondPublicKey);

    public final native void setShowPermissionsOnUploadNative(boolean show, String key);

    /**
     * This is the write half of the user-data pair read by getUserDataNative. The byte array is
     * passed as the same object.
     */
    public final native void setUserDataNative(String key, byte[] value);

    public final native void unlockNative(String key);

    /**
     * This is the upload entry point reached from upload, with the uri list and the byte-array
     * list in that order.
     */
    public final native void uploadDocumentsNative(List<String> uris, List<byte[]> data);
}
