/*
 * Keeps the SDK's device-side state in one private SharedPreferences file, reached through a
 * single lazily created instance. Entries per CERTIFICATE_TYPE are keyed by a prefix plus the enum
 * name, so each type has its own private key, public key and certificate. Unset values read as "",
 * false, 0 or a default rather than null, and the has- and is- methods test for exactly that. Each
 * setter applies its own edit, and clearAll is the one call that commits synchronously.
 */
package iam.mobile.sdk.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * The SDK's store on the device: key pairs and certificates of the five types, access token,
 * password hash, device ID and the settings flags. One instance a process, kept in the app's
 * private preferences.
 */
public final class CertificateProvider {

    /**
     * Name of the private preferences file that every value of this class is kept in.
     */
    private static final String PREFS = "iam_sdk_secure_store";

    /**
     * Returned by getMinimumPasswordLength until setMinimumPasswordLength has stored a value.
     */
    private static final int DEFAULT_MINIMUM_PASSWORD_LENGTH = 6;

    /** Default global session length in seconds. */
    private static final int DEFAULT_GLOBAL_SESSION_DURATION = 300;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CertificateProvider instance;

    private final SharedPreferences prefs;

    private CertificateProvider(Context context) {
        // Only the application context is used, so the instance holds no reference to the activity
        // or service that created it.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * synchronized keeps two threads from creating two instances on the first call. Later calls
     * ignore the context they pass.
     */
    public static synchronized CertificateProvider getInstance(Context context) {
        if (instance == null) {
            instance = new CertificateProvider(context);
        }
        return instance;
    }

    /**
     * A missing key reads as "", which the getters and the has- and is- checks treat as not set.
     */
    private String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Each put opens its own editor and applies it, so the value is visible to readers at once and
     * is written to disk in the background.
     */
    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    // keys and certificates //

    public void storePrivateKey(CERTIFICATE_TYPE type, PrivateKey key) {
        // The encoded key is stored as base64 without line breaks, under one name per type such as
        // private_key_AUTH.
        put("private_key_" + type.name(), Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
    }

    public void storePublicKey(CERTIFICATE_TYPE type, PublicKey key) {
        put("public_key_" + type.name(), Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
    }

    /** The DER-encoded private key of the type (PKCS#8), or null when none was generated. */
    public byte[] getPrivateKey(CERTIFICATE_TYPE type) {
        String key = getString("private_key_" + type.name());
        // An absent entry returns null rather than an empty array.
        return key.isEmpty() ? null : Base64.decode(key, Base64.NO_WRAP);
    }

    /** The DER-encoded public key of the type (X.509 SubjectPublicKeyInfo), or null. */
    public byte[] getPublicKey(CERTIFICATE_TYPE type) {
        String key = getString("public_key_" + type.name());
        return key.isEmpty() ? null : Base64.decode(key, Base64.NO_WRAP);
    }

    public void setCertificate(String certificate, CERTIFICATE_TYPE type) {
        // A null certificate is stored as "", which hasCertificate then reads as no certificate.
        put("certificate_" + type.name(), certificate == null ? "" : certificate);
    }

    /** The base64 certificate of the type as the server issued it, or "" when there is none. */
    public String getCertificate(CERTIFICATE_TYPE type) {
        return getString("certificate_" + type.name());
    }

    public boolean hasCertificate(CERTIFICATE_TYPE type) {
        return !getCertificate(type).isEmpty();
    }

    /**
     * Gives the same answer as hasCertificate.
     */
    public boolean isCertificateAvailable(CERTIFICATE_TYPE type) {
        return hasCertificate(type);
    }

    /** The device counts as set up once its AUTH, TLS and ENC certificates are stored. */
    public boolean isSdkInitialized() {
        // SIG and SIG_SECURE are not required for this check.
        return hasCertificate(CERTIFICATE_TYPE.AUTH) && hasCertificate(CERTIFICATE_TYPE.TLS)
                && hasCertificate(CERTIFICATE_TYPE.ENC);
    }

    // access token //

    public void setAccessToken(String token) {
        put("access_token", token == null ? "" : token);
    }

    public String getAccessToken() {
        return getString("access_token");
    }

    /**
     * Any non-empty stored token counts as a valid session; its content and age are not checked
     * here.
     */
    public boolean isSessionValid() {
        return !getAccessToken().isEmpty();
    }

    // password //

    public void setPassword(String passwordHash) {
        put("secure_pass", passwordHash);
    }

    public String getSecurePass() {
        return getString("secure_pass");
    }

    public boolean isPasswordAdded() {
        return !getSecurePass().isEmpty();
    }

    public int getWrongPassCount() {
        // Returns 0 when no wrong attempt has been recorded.
        return prefs.getInt("wrong_pass_count", 0);
    }

    public void setWrongPassCount(int count) {
        put("wrong_pass_count", count);
    }

    public int getMinimumPasswordLength() {
        return prefs.getInt("minimum_password_length", DEFAULT_MINIMUM_PASSWORD_LENGTH);
    }

    public void setMinimumPasswordLength(int length) {
        put("minimum_password_length", length);
    }

    public boolean isOnlyUseNumericPassword() {
        return prefs.getBoolean("only_numeric_password", false);
    }

    public void setOnlyUseNumericPassword(boolean onlyNumeric) {
        put("only_numeric_password", onlyNumeric);
    }

    public boolean isRegexPasswordCheck() {
        return prefs.getBoolean("regex_password_check", false);
    }

    public void setRegexPasswordCheck(boolean regexCheck) {
        put("regex_password_check", regexCheck);
    }

    public boolean isShowSetPasswordIntro() {
        return prefs.getBoolean("show_set_password_intro", false);
    }

    public void setShowSetPasswordIntro(boolean showIntro) {
        put("show_set_password_intro", showIntro);
    }

    // biometrics //

    public boolean isBiometricAuthActive() {
        return prefs.getBoolean("biometric_auth", false);
    }

    public void setUseBiometricAuth(boolean useBiometricAuth) {
        put("biometric_auth", useBiometricAuth);
    }

    public boolean isHideBiometricSwitchButton() {
        return prefs.getBoolean("hide_biometric_switch_button", false);
    }

    public void setHideBiometricSwitchButton(boolean hidden) {
        put("hide_biometric_switch_button", hidden);
    }

    // global session //

    public void setGlobalSessionDuration(int seconds) {
        put("global_session_duration", seconds);
    }

    /** Starts (or renews) the global session from now, or ends it. */
    public void setGlobalSessionActive(boolean active) {
        // Stores the start time in milliseconds, or 0 to end the session; isGlobalSessionActive
        // measures elapsed time from this value.
        prefs.edit().putLong("global_session_start", active ? System.currentTimeMillis() : 0L).apply();
    }

    public boolean isGlobalSessionActive() {
        long start = prefs.getLong("global_session_start", 0L);
        // The duration is stored in seconds and converted to milliseconds as a long. With the
        // default 300 s, a session started 299,999 ms ago is active and one started 300,000 ms ago
        // is not. A stored start of 0 means no session.
        long duration = prefs.getInt("global_session_duration", DEFAULT_GLOBAL_SESSION_DURATION) * 1000L;
        return start > 0 && System.currentTimeMillis() - start < duration;
    }

    // device //

    public void setDeviceId(String deviceId) {
        put("device_id", deviceId == null ? "" : deviceId);
    }

    public String getDeviceId() {
        return getString("device_id");
    }

    public void setDeviceName(String deviceName) {
        put("device_name", deviceName);
    }

    public boolean isDeviceInfoFilled() {
        // The device name only has to exist as a key, whatever its value, while the ID has to be
        // non-empty.
        return !getDeviceId().isEmpty() && prefs.contains("device_name");
    }

    public boolean isRootCheckingEnabled() {
        return prefs.getBoolean("root_checking", false);
    }

    public void setRootChecking(boolean enabled) {
        put("root_checking", enabled);
    }

    // registration //

    public void setRegisteredIamPartnerId(String partnerId) {
        put("registered_iam_partner_id", partnerId == null ? "" : partnerId);
    }

    public boolean isRegisteredIamPartnerIdSet() {
        return !getString("registered_iam_partner_id").isEmpty();
    }

    public boolean isRegisteredFor(String partnerId) {
        // A null partner ID never matches. Any other ID must equal the stored one exactly,
        // including case.
        return partnerId != null && partnerId.equals(getString("registered_iam_partner_id"));
    }

    public void setRegisteredIamUsername(String username) {
        put("registered_iam_username", username == null ? "" : username);
    }

    public String getRegisteredIamUsername() {
        return getString("registered_iam_username");
    }

    /** Wipes everything the SDK stored on the device. */
    public void clearAll() {
        // commit writes synchronously, so the wipe is on disk when the call returns. The instance
        // itself stays in use and reads defaults afterwards.
        prefs.edit().clear().commit();
    }
}
