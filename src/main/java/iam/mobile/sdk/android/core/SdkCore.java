/*
 * Implements the SDK's public operations on top of a local secure store of keys, certificates and
 * password state, a JSON-RPC server client, and a password screen. A caller constructs it with the
 * client configuration, then calls startClient, which creates the server client and generates
 * missing RSA key pairs on a background thread. Methods guarded by ensureInitialized throw until
 * that thread sets the initialized flag, so callers wait for the init callback first. Most
 * protected operations first run checkAccessAllowed, which can wipe all stored data, then
 * optionally ask for the password through PasswordActivity, and only in the success branch touch
 * private keys or the server. Results return through ServerCallback or LargeTaskCallback, and the
 * password screen reports through one static listener slot on PasswordActivity, so each new prompt
 * replaces the previous listener.
 */
package iam.mobile.sdk.android.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.elvatra.CkByteData;
import com.elvatra.CkCert;
import com.elvatra.CkCrypt2;
import com.elvatra.CkJsonArray;
import com.elvatra.CkJsonObject;
import com.elvatra.CkPrivateKey;
import com.scottyab.rootbeer.RootBeer;

import iam.mobile.sdk.android.IAMMobileSDK;
import iam.mobile.sdk.android.R;
import iam.mobile.sdk.android.net.RequestCallback;
import iam.mobile.sdk.android.exception.IllegalUsageException;
import iam.mobile.sdk.android.core.call.CallResult;
import iam.mobile.sdk.android.core.call.InitCallback;
import iam.mobile.sdk.android.core.call.LargeTaskCallback;
import iam.mobile.sdk.android.core.call.PublicMethod;
import iam.mobile.sdk.android.core.call.ServerCallback;
import iam.mobile.sdk.android.entity.AuthData;
import iam.mobile.sdk.android.entity.SessionRecord;
import iam.mobile.sdk.android.ui.QrScanActivity;
import iam.mobile.sdk.android.ui.password.PasswordActivity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkCore implements PublicMethod {

    /**
     * Log tag for most messages here; several checks log under the literal tags iam-sdk or
     * IAMMobileSDK instead, so filters on this tag alone miss them.
     */
    private static final String TAG = SdkCore.class.getCanonicalName();

    /**
     * Used to start activities, build dialogs and toasts, read string resources and register the
     * QR receiver; because it may be a non-activity context, all three intents started here carry
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    /**
     * Optional; stays null with the six-argument constructor, and both its success and error calls
     * are posted to the main looper.
     */
    private InitCallback initCallback;

    /**
     * Null until startClient runs; every server call and destroy dereference it, so startClient
     * must come before any of them.
     */
    private JsonRpcClient serverApi;

    /**
     * Holds the constructor arguments; startClient reads device id, signature and scopes from it,
     * and getAccessToken reads the unique id and username.
     */
    private SessionRecord config;

    /**
     * State shared by every method: key pairs and certificates per CERTIFICATE_TYPE, password data
     * and wrong-attempt count, device id, access token, session flag and UI settings; destroy
     * wipes it with clearAll.
     */
    private CertificateProvider secureStore;

    /**
     * Set to true by the key-generation thread once it ends, and set to false by destroy or when
     * RSA is unavailable; it is written on that background thread and read on the caller's thread.
     */
    private boolean initialized;

    /**
     * Bridges showPasswordPrompt to each caller. onAuthResult gets errorCode 1 when no password is
     * stored, 2 when the attempt limit is hit, and 0 otherwise; its activity argument is non-null
     * only when the password screen reports a lockout, so the destroy dialog can be shown over
     * that screen.
     */
    private interface AuthCallback {
        void onAuthResult(boolean success, int errorCode, Activity activity);
        /**
         * Called when the screen reports code -1.
         */
        void onCancel();
        /**
         * Called when the screen reports code -4.
         */
        void onForgotPassword();
    }

    /**
     * Stores the client configuration. Call `startClient` afterwards to create the server
     * client and generate missing certificate keys.
     *
     * @param context The Android activity or application context
     */
    public SdkCore(Context context, String uniqueId, String username, String deviceId,
             String signature, String[] scopes){
        // The store is fetched first so every later step can use it; the constructor does no
        // network or key work, which starts only in startClient.
        secureStore = CertificateProvider.getInstance(context);
        this.context = context;

        // Caller values are kept as given without checks; empty or null values only show up when
        // startClient or getAccessToken sends them to the server.
        config = new SessionRecord();
        config.setUniqueId(uniqueId);
        config.setUsername(username);
        config.setDeviceId(deviceId);
        config.setSignature(signature);
        config.setScopes(scopes);
    }

    /**
     * Same as the constructor above, additionally keeping an `InitCallback` that is notified
     * when the key generation finished or failed.
     *
     * @param context The Android activity or application context
     */
    public SdkCore(Context context, String uniqueId, String username, String deviceId,
             String signature, String[] scopes, final InitCallback callback) {
        this(context, uniqueId, username, deviceId, signature, scopes);
        // Kept after the delegating constructor so a later startClient can report key generation
        // to it; nothing calls it yet.
        this.initCallback = callback;
    }

    // Util //

    /**
     * Hash a string with the BCrypt algorithm and a work factor of 10.
     *
     * @param inputString The string that you want to hash
     *
     * @return Returns the bCryptHash value of the input string, or null if the crypt component could not be unlocked
     */
    public static String hashPassword(String inputString){
        // Each call builds a fresh CkCrypt2 that must be unlocked with
        // CertificateUtils.getChilkatKey before any crypto call; if unlocking fails the method
        // returns null instead of throwing, so callers must check for null.
        CkCrypt2 crypt = new CkCrypt2();
        boolean success;

        success = crypt.UnlockComponent(CertificateUtils.getChilkatKey());

        if (success){
            // The BCrypt work factor is a base-2 exponent: 10 means 2^10 = 1024 key-expansion
            // rounds, and each step up doubles hashing and verifying time; the factor is stored
            // inside the hash, so verifyPasswordHash works with any factor.
            crypt.put_BCryptWorkFactor(10);

            return crypt.bCryptHash(inputString);
        }
        return null;
    }

    // Java internal stuff //

    private void decryptData(CkByteData cipherData, final LargeTaskCallback callback) {
        // Decrypts with the ENC private key and certificate. Each failing stage (unlock, missing
        // key, RSA load, missing certificate, decrypt) ends in one onError with its own message,
        // and success returns the plaintext bytes Base64-encoded so binary plaintext fits the
        // string result.
        CkCrypt2 crypt = new CkCrypt2();
        boolean success;
        success = crypt.UnlockComponent(CertificateUtils.getChilkatKey());
        if (success){
            CkCert enc_cert = new CkCert();

            // The private key is stored as DER bytes; null means no ENC pair has been generated
            // yet.
            byte[] prvate_key_data = secureStore.getPrivateKey(CERTIFICATE_TYPE.ENC);
            if (prvate_key_data != null) {
                CkPrivateKey key = new CkPrivateKey();
                CkByteData a = new CkByteData();
                a.appendByteArray(prvate_key_data);

                success = key.LoadRsaDer(a);
                if (success){
                    // The certificate is kept as a string and its bytes go to LoadFromBinary; an
                    // empty or null value, as before requestCertificateWithType stored one, stops
                    // here with Cert load failed.
                    String enc_certBase = secureStore.getCertificate(CERTIFICATE_TYPE.ENC);
                    if (!TextUtils.isEmpty(enc_certBase)) {
                        CkByteData encCertData = new CkByteData();
                        encCertData.appendByteArray(enc_certBase.getBytes());

                        enc_cert.LoadFromBinary(encCertData);

                        // The key is attached to the certificate and both go to SetSigningCert2,
                        // which gives the crypt object the private key that DecryptBytes needs.
                        enc_cert.SetPrivateKey(key);
                        enc_cert.HasPrivateKey();

                        crypt.SetSigningCert2(enc_cert, key);

                        // Public-key decryption with OAEP padding; these settings are read by
                        // DecryptBytes, so they must be set before that call.
                        crypt.put_CryptAlgorithm("pki");
                        crypt.put_KeyLength(256);
                        crypt.put_OaepPadding(true);
                        crypt.put_EncodingMode("base64");
                        crypt.put_Charset("utf-8");

                        CkByteData decryptedData = new CkByteData();

                        success = crypt.DecryptBytes(cipherData, decryptedData);
                        if (success) {
                            // Base64.DEFAULT wraps lines at 76 characters and ends with a newline,
                            // so callers comparing this text must allow for those characters.
                            callback.onSuccess(new CallResult(Base64.encodeToString(decryptedData.toByteArray(), Base64.DEFAULT)));
                        }else{
                            if (callback != null){callback.onError("decrypt failed: " + crypt.lastErrorText());}
                        }
                    }else{
                        if (callback != null){callback.onError("Cert load failed");}
                    }
                }else{
                    if (callback != null){callback.onError("Load RSA key failed");}
                }
            }else{
                if (callback != null){callback.onError("Enc key missing, please generate them first!");}
            }
        }else{
            if (callback != null){callback.onError("unlock component fail");}
        }
    }

    /**
     * Creates a 2048-bit RSA pair for one type and stores both halves under that type. Its only
     * caller is the worker thread of generateMissingCertificates, so generation does not block the
     * caller of startClient.
     */
    private void generateCertificateKeys(CERTIFICATE_TYPE type) {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            // SecureRandom supplies the randomness; 2048 is the modulus size in bits.
            kpg.initialize(2048, new SecureRandom());
            KeyPair kp = kpg.generateKeyPair();
            secureStore.storePrivateKey(type, kp.getPrivate());
            secureStore.storePublicKey(type, kp.getPublic());
        } catch (final NoSuchAlgorithmException exception) {
            Log.e(TAG, "KeyPairGenerator", exception);
            initialized = false;
            if (initCallback != null){
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The handler is new, so removing this runnable only clears any pending
                        // copy of it; the error call below still runs once.
                        handler.removeCallbacks(this);
                        initCallback.onIAMSDKInitError("error generate keys: " + exception.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Decides whether a password is needed and reports through authCallback: no stored password
     * gives code 1, an active global session succeeds at once without UI, five or more wrong
     * attempts give code 2, and otherwise PasswordActivity starts and its listener drives the
     * result. The result arrives later, after this method has returned.
     */
    private void showPasswordPrompt(final AuthCallback authCallback, String title, String lengthHintTitle, String passwordHintTitle,
    String cancelButtonTitle, String continueButtonTitle, String forgotPassordButtonTitle, String errorPasswordTooShort,
    String errorPasswordsMismatch, String errorPasswordIncorrect, final int logoImage, int backroundImage, int textColor, Activity activity) {

        // Every caller in this class passes a non-null authCallback, and this branch uses it
        // directly.
        if (!secureStore.isPasswordAdded()){
            Log.e("iam-sdk", "please setup a password first");
            authCallback.onAuthResult(false, 1, null);
        }else {

            // An active global session, set by globalSessionLogin, skips the prompt, so protected
            // operations run without asking until globalSessionLogout clears the flag.
            if (secureStore.isGlobalSessionActive()) {
                if (authCallback != null) {
                    authCallback.onAuthResult(true, 0, null);
                }
            } else {
                // Threshold example: a stored count of 4 still opens the screen, while 5 reports
                // code 2, which three of the four callers turn into a full data wipe.
                if (secureStore.getWrongPassCount() >= 5){
                    if (authCallback != null){authCallback.onAuthResult(false, 2, null);}
                }else {
                    Intent passwordIntent = new Intent(context, PasswordActivity.class);
                    passwordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // ask_pass selects verify mode in the screen, unlike change_pass and add_pass
                    // sent by setPasscode; the password argument of onResult is ignored in this
                    // mode.
                    passwordIntent.putExtra("ask_pass", true);

                    passwordIntent.putExtra("title", title);
                    passwordIntent.putExtra("length_hint", lengthHintTitle);
                    passwordIntent.putExtra("password_hint", passwordHintTitle);
                    passwordIntent.putExtra("cancel_button", cancelButtonTitle);
                    passwordIntent.putExtra("continue_button", continueButtonTitle);
                    passwordIntent.putExtra("forgot_password_button", forgotPassordButtonTitle);
                    passwordIntent.putExtra("biometric_auth_active", secureStore.isBiometricAuthActive());
                    passwordIntent.putExtra("use_only_numeric_password", secureStore.isOnlyUseNumericPassword());
                    passwordIntent.putExtra("error_too_short", errorPasswordTooShort);
                    passwordIntent.putExtra("error_mismatch", errorPasswordsMismatch);
                    passwordIntent.putExtra("error_incorrect", errorPasswordIncorrect);
                    // The current attempt count and the secure pass are handed to the screen,
                    // which checks entries and reports each wrong attempt back through
                    // onWrongAttempt.
                    passwordIntent.putExtra("wrong_pass_count", secureStore.getWrongPassCount());
                    String securePass = secureStore.getSecurePass();
                    passwordIntent.putExtra("secure_pass", securePass);
                    passwordIntent.putExtra("background_image", backroundImage);
                    passwordIntent.putExtra("logo_image", logoImage);
                    // A textColor of 0 counts as not set, so no text_color extra is sent; the
                    // short overloads pass 0.
                    if (textColor != 0){
                        passwordIntent.putExtra("text_color", textColor);
                    }

                    // Assigning the static field replaces any listener left from an earlier prompt
                    // or from setPasscode.
                    PasswordActivity.callback = new PasswordActivity.PasswordCallback() {
                        @Override
                        public void onResult(boolean success, String password, int code) {
                            // onResult maps only cancel (-1) and forgot password (-4); whether the
                            // check passed arrives through onFinished.
                            if (!success && code == -1) {
                                if (authCallback != null) {
                                    authCallback.onCancel();
                                }
                            } else if (!success && code == -4) {
                                if (authCallback != null) {
                                    authCallback.onForgotPassword();
                                }
                            }
                        }

                        @Override
                        public void onWrongAttempt(int attempts) {
                            // Saving each count in the store lets checkAccessAllowed, setPasscode
                            // and the next prompt compare it against the limit of 5.
                            secureStore.setWrongPassCount(attempts);
                        }

                        @Override
                        public void onFinished(boolean success) {
                            if (success) {
                                // A correct password resets the counter, so the limit counts only
                                // failures in a row.
                                secureStore.setWrongPassCount(0);
                            }
                            // Example: a wrong finish gives onAuthResult(false, 0, null), which
                            // callers treat as neither lockout nor missing password.
                            authCallback.onAuthResult(success, 0, null);
                        }

                        @Override
                        public void onBiometricToggled(boolean enabled) {
                        }

                        // The screen passes itself so handleDeviceDestroyed can show its dialog
                        // over it and finish it when OK is pressed.
                        @Override
                        public void onLockedOut(Activity activity) {
                            if (authCallback != null){authCallback.onAuthResult(false, 2, activity);}
                        }
                    };

                    // Starting from the caller's activity keeps the screen in that task; otherwise
                    // the stored context is used.
                    if (activity != null){
                        activity.startActivity(passwordIntent);
                    }else {
                        context.startActivity(passwordIntent);
                    }
                }
            }
        }
    }

    /**
     * Shared body of both decryptBase64String overloads: decode the input, run the access checks,
     * ask for the password, and only on success call decryptData. Any failed auth result,
     * including code 2, is reported here as auth failed.
     */
    private void decryptWithAuth(String base64String, final LargeTaskCallback callback,
                                 String title, String lengthHintTitle, String passwordHintTitle,
                                 String cancelButtonTitle, String cancelPromptButtonTitle, String continueButtonTitle,
                                 String forgotPassordButtonTitle, String errorPasswordsMismatch,
                                 String errorPasswordIncorrect, int logoImage, int backroundImage, int textColor, Activity activity){
        // Throws IllegalUsageException before the callback is touched when key generation has not
        // finished.
        ensureInitialized();

        final CkByteData cipherData = new CkByteData();
        try {
            // Malformed input throws and is caught below; input that decodes to zero bytes is
            // forced into the same path, so an empty string gives length 0 and the message decode
            // base64 string failed.
            byte[] decodeByte = Base64.decode(base64String, Base64.DEFAULT);
            cipherData.appendByteArray(decodeByte);
            if (decodeByte.length == 0){
                throw new RuntimeException();
            }
        }catch (Exception e){
            // The callback is used without a null check here, so it must not be null.
            callback.onError("decode base64 string failed");
            return;
        }

        // Passing null as the ServerCallback makes checkAccessAllowed report only through the
        // LargeTaskCallback.
        if (checkAccessAllowed(null, callback, activity)){
            showPasswordPrompt(new AuthCallback() {
                @Override
                public void onAuthResult(boolean success, int errorCode, Activity activity) {
                    if (success){
                        decryptData(cipherData, callback);
                    }else{
                        if (callback != null){callback.onError("auth failed");}
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null){callback.onError("user did cancel");}
                }

                @Override
                public void onForgotPassword() {
                    if (callback != null){callback.onError("user did forget password");}
                }
            }, title, lengthHintTitle, passwordHintTitle, cancelButtonTitle, continueButtonTitle,
            forgotPassordButtonTitle, cancelPromptButtonTitle, errorPasswordsMismatch, errorPasswordIncorrect, logoImage, backroundImage, textColor, activity);

        }
    }

    /**
     * Wipes all SDK data, then shows a non-cancelable alert with the generic message plus the
     * specific reason. The callbacks are notified when OK is pressed. If the dialog cannot be
     * shown, for example from a non-activity context without a window, a long toast with the same
     * text is shown instead and the callbacks are notified at once.
     */
    private void handleDeviceDestroyed(final String errorText, final String loggingStr, final ServerCallback callback, final LargeTaskCallback taskCallback, final Activity activity){
        // destroy runs before any UI work, which closes the server client, clears the store and
        // the SDK singleton, so the wipe does not depend on the user pressing OK.
        try {
            destroy();

            AlertDialog.Builder alertReset;
            // The activity is preferred because a dialog needs a window; with an application
            // context show() normally throws, which lands in the toast branch below.
            if (activity != null) {
                alertReset = new AlertDialog.Builder(activity);
            }else{
                alertReset = new AlertDialog.Builder(context);
            }
            alertReset.setTitle(R.string.destroy_alert_title)
                    .setMessage(context.getString(R.string.device_destroyed) + " " + errorText)
                    .setCancelable(false)
                    .setPositiveButton(R.string.destroy_alert_ok_button, new DialogInterface.OnClickListener() {
                        // Each caller passes one callback and null for the other, so both kinds
                        // are checked; finishing PasswordActivity removes the screen that reported
                        // the lockout.
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                // ServerCallback gets error code 0 with the log text, not the
                                // localized message shown to the user.
                                callback.onError(0, loggingStr);
                            }
                            if (taskCallback != null) {
                                taskCallback.onError(loggingStr);
                            }
                            if (activity != null && activity instanceof PasswordActivity) {
                                activity.finish();
                            }
                        }
                    }).show();
        }catch (Exception e){
            // Any exception in the try, from destroy, the builder or show, lands here; the same
            // text is shown as a long toast and both callbacks are told at once instead of on OK.
            Toast.makeText(context, context.getString(R.string.device_destroyed) + " " + errorText, Toast.LENGTH_LONG).show();
            if (callback != null) {
                callback.onError(0, loggingStr);
            }
            if (taskCallback != null) {
                taskCallback.onError(loggingStr);
            }
        }
    }

    /**
     * Checks if access to user information is allowed, e.g. checking rooted device,
     * wrong device Id and retries the passcode was entered correctly.
     *
     * Returns true if access allowed or false otherwise.
     */
    private boolean checkAccessAllowed(ServerCallback callback, LargeTaskCallback taskCallback, Activity activity){
        // Runs a fixed order of checks: stored password and device id, optional root check,
        // wrong-attempt limit, then a device id match. Each of the last three failures wipes all
        // data through handleDeviceDestroyed and returns false, while a missing password or device
        // id only reports -3 and wipes nothing.
        if (secureStore.isPasswordAdded() && !secureStore.getDeviceId().isEmpty()) {
            // check if root checking is enabled and device is not rooted
            if (secureStore.isRootCheckingEnabled()) {
                // RootBeer runs its root checks on each call here, with its own logging turned
                // off.
                RootBeer rootBeer = new RootBeer(context);
                // do not log the root check
                rootBeer.setLogging(false);
                if (rootBeer.isRooted()) {
                    Log.e("iam-sdk", "root detected");
                    handleDeviceDestroyed(context.getString(R.string.check_device_root_detected), "root detected", callback, taskCallback, activity);
                    return false;
                }
            }
            // Example: after five wrong entries in a row the stored count is 5, so the next
            // protected call wipes the device here before any prompt appears.
            if (secureStore.getWrongPassCount() >= 5){
                Log.e("iam-sdk", "Wrong password attempts exceeded");
                handleDeviceDestroyed(context.getString(R.string.password_entered_too_many_times), "user did enter password 5 times incorrect", callback, taskCallback, activity);
                return false;
            }else{
                // Missing device info is filled before the comparison;
                // registerDeviceWithRegistrationCode also fills it after a successful
                // registration.
                if (!secureStore.isDeviceInfoFilled()) {
                    CertificateUtils.fillDeviceInfo(context, secureStore);
                }
                // Example: a stored id a1 with a current Android id b2 counts as a different
                // device, and all data is wiped.
                String currentId = CertificateUtils.getAndroidId(context);
                if (!secureStore.getDeviceId().equals(currentId)) {
                    Log.e("iam-sdk", "different device id detected");
                    handleDeviceDestroyed(context.getString(R.string.check_device_new_device_id_found), "different device id detected", callback, taskCallback, activity);
                    return false;
                }
            }
            return true;
        }else{
            Log.e("iam-sdk", "no password or device id has been stored");
            if (callback != null){callback.onError(-3, "no password or device id has been stored");}
            if (taskCallback != null){taskCallback.onError("no password or device id has been stored");}
            return false;
        }
    }

    // Hashing //

    /**
     * Verify a password against a BCrypt hash
     *
     * @param password The password string that should be verified
     *
     * @param correctHashedPassword The BCryptHash value to verify the password with
     *
     * @return returns `true` if the password matches the BCryptHash; `false` if not
     */
    public static boolean verifyPasswordHash(String password, String correctHashedPassword){
        // Returns false both for a mismatch and when the crypt component cannot be unlocked, so a
        // false result alone does not tell the two apart.
        CkCrypt2 crypt = new CkCrypt2();
        boolean success;

        success = crypt.UnlockComponent(CertificateUtils.getChilkatKey());

        if (success){
            return crypt.BCryptVerify(password, correctHashedPassword);
        }
        return false;
    }

    // certificates handling //

    private boolean hasExpiredCertificate(){
        // Checks all five certificate types and does not stop at the first hit; missing
        // certificates and ones that fail to load count as not expired, so a device with no
        // certificates gives false.
        boolean certificateExpired = false;
        if (isCertificateAvailable(CERTIFICATE_TYPE.TLS) && isCertificateExpired(CERTIFICATE_TYPE.TLS)){
            certificateExpired = true;
        }
        if (isCertificateAvailable(CERTIFICATE_TYPE.AUTH) && isCertificateExpired(CERTIFICATE_TYPE.AUTH)){
            certificateExpired = true;
        }
        if (isCertificateAvailable(CERTIFICATE_TYPE.ENC) && isCertificateExpired(CERTIFICATE_TYPE.ENC)){
            certificateExpired = true;
        }
        if (isCertificateAvailable(CERTIFICATE_TYPE.SIG) && isCertificateExpired(CERTIFICATE_TYPE.SIG)){
            certificateExpired = true;
        }
        if (isCertificateAvailable(CERTIFICATE_TYPE.SIG_SECURE) && isCertificateExpired(CERTIFICATE_TYPE.SIG_SECURE)){
            certificateExpired = true;
        }
        return certificateExpired;
    }

    /**
     * Returns false when the type has no certificate or the stored Base64 does not load, so an
     * unreadable certificate looks the same as a valid one to callers.
     */
    private boolean isCertificateExpired(CERTIFICATE_TYPE type){
        if (isCertificateAvailable(type)) {
            String base64Cert = secureStore.getCertificate(type);

            CkCert cert = new CkCert();
            if (!cert.LoadFromBase64(base64Cert)) {
                return false;
            }

            return cert.get_Expired();
        }else{
            return false;
        }
    }

    /**
     * Generates key pairs on a new max-priority thread; only types without a stored certificate
     * get generateCertificateKeys, so a type that has keys but no certificate yet gets a new pair.
     */
    private void generateMissingCertificates(){

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!secureStore.hasCertificate(CERTIFICATE_TYPE.TLS)) {
                    generateCertificateKeys(CERTIFICATE_TYPE.TLS);
                }
                if (!secureStore.hasCertificate(CERTIFICATE_TYPE.AUTH)) {
                    generateCertificateKeys(CERTIFICATE_TYPE.AUTH);
                }
                if (!secureStore.hasCertificate(CERTIFICATE_TYPE.ENC)) {
                    generateCertificateKeys(CERTIFICATE_TYPE.ENC);
                }
                if (!secureStore.hasCertificate(CERTIFICATE_TYPE.SIG)) {
                    generateCertificateKeys(CERTIFICATE_TYPE.SIG);
                }
                if (!secureStore.hasCertificate(CERTIFICATE_TYPE.SIG_SECURE)) {
                    generateCertificateKeys(CERTIFICATE_TYPE.SIG_SECURE);
                }
                // The flag is set only after all five checks, and success is then posted to the
                // main looper with the SDK singleton; ensureInitialized rejects calls until this
                // point.
                initialized = true;
                if (initCallback != null){
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(this);
                            initCallback.onIAMSDKInitSuccess(IAMMobileSDK.getInstance());
                        }
                    });
                }
            }
        });
        // thread to generate certificates with max priority
        thread.setPriority(Thread.MAX_PRIORITY);
        // start returns at once, so startClient returns before any key exists; the init callback
        // marks the real end.
        thread.start();
    }

    // function used intern //

    private void ensureInitialized() {
        // Guards methods that need key material; it throws instead of using a callback, so the
        // failure reaches the caller synchronously.
        if (!isSdkReady()) {
            throw new IllegalUsageException("You should use method after IAM SDK initialized. Use initialize callback to get finish initialization.");
        }
    }

    /**
     * Reads only the in-memory flag; isInitialized also requires stored certificates.
     */
    private boolean isSdkReady() {
        return initialized;
    }

    // Authenticate //

    @Override
    public void approveAuthRequestWithPasscodeAndUniqueID(String uniqueAuthID, ServerCallback callback, Activity activity) {
        // Short overload: null for every text and 0 for logo, background and text color, so no
        // text_color extra is sent.
        approveAuthRequestWithPasscodeAndUniqueID(uniqueAuthID, callback, null, null, null,
                null, null, null, null, null, null, 0, 0, 0, activity);
    }

    /**
     * Flow: check the id, run the access checks, ask for the password, sign the unique auth id
     * with the AUTH key, and send the signature with the access token. On failure, code 2 wipes
     * the device and code 1 reports -3, while a plain wrong-password finish with code 0 sends
     * nothing to the callback.
     */
    @Override
    public void approveAuthRequestWithPasscodeAndUniqueID(final String uniqueAuthID,
                                                          final ServerCallback callback, String title, String lengthHintTitle, String passwordHintTitle,
                                                          String cancelButtonTitle, String continueButtonTitle, String forgotPassordButtonTitle,
                                                          String errorPasswordTooShort, String errorPasswordsMismatch, String errorPasswordIncorrect,
                                                          int logoImage, int backroundImage, int textColor, Activity activity){
        // Throws IllegalUsageException until key generation has finished.
        ensureInitialized();

        if (TextUtils.isEmpty(uniqueAuthID) && callback != null){
            callback.onError(13, "uniqueAuthID must be not empty");
            return;
        }

        if (checkAccessAllowed(callback, null, activity)) {
            showPasswordPrompt(new AuthCallback() {
                @Override
                public void onAuthResult(boolean success, int errorCode, Activity activity) {
                    if (success) {
                        // The signature is made with this device's AUTH key pair, and only in the
                        // success branch, so no signature exists when the password step fails.
                        String sig = CertificateUtils.signString(uniqueAuthID, secureStore, CERTIFICATE_TYPE.AUTH);

                        serverApi.approveAuthRequest(new RequestCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                // The server result is logged at error level and dropped; callers
                                // get an empty CallResult.
                                Log.e(TAG, result.toString());
                                if (callback != null){callback.onSuccess(new CallResult(""));}
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                Log.e(TAG, errorMessage);
                                if (callback != null){callback.onError(errorCode, errorMessage);}
                            }
                        }, JsonRpcClient.buildParams(new String[]{"access_token", "signed_unique_auth_id"}, new Object[]{secureStore.getAccessToken(), sig}));
                    } else {
                        if (callback != null && errorCode == 2) {
                            handleDeviceDestroyed(context.getString(R.string.password_entered_too_many_times), "user did enter password 5 times incorrect", callback, null, activity);
                        } else if (callback != null && errorCode == 1) {
                            callback.onError(-3, "no password added to the sdk");
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null){callback.onError(-1, "user did cancel");}
                }

                @Override
                public void onForgotPassword() {
                    if (callback != null){callback.onError(-4, "user did forget password");}
                }
            }, title, lengthHintTitle, passwordHintTitle, cancelButtonTitle, continueButtonTitle,
            forgotPassordButtonTitle, errorPasswordTooShort, errorPasswordsMismatch, errorPasswordIncorrect, logoImage, backroundImage, textColor, activity);

        }
    }

    /**
     * Signs the decoded bytes with the SIG key after only the access checks, with no password
     * prompt; the secure variant uses SIG_SECURE behind a prompt. The result is returned
     * Base64-encoded, and only after it verifies.
     */
    @Override
    public void createBase64PKCS7Signature(String base64String, final LargeTaskCallback callback, Activity activity) {
        ensureInitialized();

        final CkByteData strData = new CkByteData();
        try {
            // Same decode rule as decryptWithAuth: malformed input or zero decoded bytes gives
            // decode base64 string failed, and callback must not be null.
            byte[] decodeByte = Base64.decode(base64String, Base64.DEFAULT);
            strData.appendByteArray(decodeByte);
            if (decodeByte.length == 0){
                throw new RuntimeException();
            }
        }catch (Exception e){
            callback.onError("decode base64 string failed");
            return;
        }

        if (checkAccessAllowed(null, callback, activity)) {
            CkCrypt2 crypt = new CkCrypt2();
            boolean success;

            success = crypt.UnlockComponent(CertificateUtils.getChilkatKey());
            if (success) {
                CkCert sig_cert = new CkCert();
                // SIG private key as DER bytes; null until a SIG pair has been generated.
                byte[] prvate_key_data = secureStore.getPrivateKey(CERTIFICATE_TYPE.SIG);
                if (prvate_key_data != null) {
                    CkPrivateKey key = new CkPrivateKey();
                    CkByteData a = new CkByteData();
                    a.appendByteArray(prvate_key_data);

                    success = key.LoadRsaDer(a);
                    if (success) {
                        String sig_certBase = secureStore.getCertificate(CERTIFICATE_TYPE.SIG);
                        if (!TextUtils.isEmpty(sig_certBase)) {
                            CkByteData sigCertData = new CkByteData();
                            sigCertData.appendByteArray(sig_certBase.getBytes());

                            sig_cert.LoadFromBinary(sigCertData);

                            sig_cert.SetPrivateKey(key);
                            sig_cert.HasPrivateKey();

                            crypt.SetSigningCert2(sig_cert, key);

                            // RSA-PSS with SHA-256; SignBytes reads these settings, so they must
                            // be set before it.
                            crypt.put_SigningAlg("pss");
                            crypt.put_HashAlgorithm("sha256");
                            crypt.put_EncodingMode("base64");
                            crypt.put_Charset("utf-8");

                            CkByteData signData = new CkByteData();

                            success = crypt.SignBytes(strData, signData);
                            if (success) {
                                // The new signature is checked against the loaded certificate, so
                                // a key that does not match that certificate ends in verification
                                // failed instead of a returned signature.
                                success = crypt.VerifyBytes(strData, signData);
                                if (success && callback != null){
                                    String sig =  Base64.encodeToString(signData.toByteArray(), Base64.DEFAULT);
                                    callback.onSuccess(new CallResult(sig));
                                    return;
                                }else{
                                    if (callback != null){callback.onError("verification failed");return;}
                                }
                            }else{
                                if (callback != null){
                                    callback.onError("failed signing string");
                                }
                                return;
                            }
                        }else{
                            if (callback != null){callback.onError("Cert load failed");}
                        }
                    }else{
                        if (callback != null){callback.onError("Load RSA key failed");}
                    }
                }else{
                    if (callback != null){callback.onError("Key missing, please generate it first!");}
                }
            }else{
                if (callback != null){callback.onError("unlock component fail");}
            }
        }
    }

    @Override
    public void createBase64PKCS7SignatureSecure(String base64String, LargeTaskCallback callback, Activity activity) {
        // Short overload with null texts and zero images and color.
        createBase64PKCS7SignatureSecure(base64String, callback, null, null, null,
                null, null, null, null, null, null, 0, 0, 0, activity );
    }

    /**
     * Same signing as createBase64PKCS7Signature, but with the SIG_SECURE pair and only after the
     * password prompt succeeds.
     */
    @Override
    public void createBase64PKCS7SignatureSecure(String base64String,
                                                 final LargeTaskCallback callback, String title,
                                                 String lengthHintTitle, String passwordHintTitle,
                                                 String cancelButtonTitle, String continueButtonTitle,
                                                 String forgotPassordButtonTitle, String errorPasswordTooShort, String errorPasswordsMismatch,
                                                 String errorPasswordIncorrect, int logoImage, int backroundImage, int textColor, Activity activity){

        // Throws IllegalUsageException until key generation has finished; the decode step below
        // follows the same empty and malformed input rules as the unsecured variant.
        ensureInitialized();

        final CkByteData strData = new CkByteData();
        try {
            byte[] decodeByte = Base64.decode(base64String, Base64.DEFAULT);
            strData.appendByteArray(decodeByte);
            if (decodeByte.length == 0){
                throw new RuntimeException();
            }
        }catch (Exception e){
            callback.onError("decode base64 string failed");
            return;
        }

        if (checkAccessAllowed(null, callback, activity)) {
            showPasswordPrompt(new AuthCallback() {
                @Override
                public void onAuthResult(boolean success, int errorCode, Activity activity) {
                    // All crypto runs inside this listener, which fires when the password screen
                    // reports, after this method has already returned.
                    if (success) {
                        CkCrypt2 crypt = new CkCrypt2();
                        success = crypt.UnlockComponent(CertificateUtils.getChilkatKey());

                        if (success) {
                            CkCert sig_cert = new CkCert();
                            // SIG_SECURE private key as DER bytes; null until that pair has been
                            // generated.
                            byte[] prvate_key_data = secureStore.getPrivateKey(CERTIFICATE_TYPE.SIG_SECURE);
                            if (prvate_key_data != null) {
                                CkPrivateKey key = new CkPrivateKey();
                                CkByteData a = new CkByteData();
                                a.appendByteArray(prvate_key_data);

                                success = key.LoadRsaDer(a);
                                if (success) {
                                    String sig_certBase = secureStore.getCertificate(CERTIFICATE_TYPE.SIG_SECURE);
                                    if (!TextUtils.isEmpty(sig_certBase)) {
                                        CkByteData sigCertData = new CkByteData();
                                        sigCertData.appendByteArray(sig_certBase.getBytes());

                                        sig_cert.LoadFromBinary(sigCertData);

                                        sig_cert.SetPrivateKey(key);
                                        sig_cert.HasPrivateKey();

                                        crypt.SetSigningCert2(sig_cert, key);

                                        crypt.put_SigningAlg("pss");
                                        crypt.put_HashAlgorithm("sha256");
                                        crypt.put_EncodingMode("base64");
                                        crypt.put_Charset("utf-8");

                                        CkByteData signData = new CkByteData();

                                        success = crypt.SignBytes(strData, signData);
                                        if (success) {
                                            success = crypt.VerifyBytes(strData, signData);
                                            if (success && callback != null){
                                                String sig =  Base64.encodeToString(signData.toByteArray(), Base64.DEFAULT);
                                                callback.onSuccess(new CallResult(sig));
                                            }else{
                                                if (callback != null){callback.onError("verification failed");}
                                            }
                                        }else{
                                            if (callback != null){
                                                callback.onError("failed signing string");
                                            }
                                        }
                                    }else{
                                        if (callback != null){callback.onError("Cert load failed");}
                                    }
                                }else{
                                    if (callback != null){callback.onError("Load RSA key failed");}
                                }
                            }else{
                                if (callback != null){callback.onError("Key missing, please generate them first!");}
                            }
                        }else{
                            if (callback != null){callback.onError("unlock component fail");}
                        }
                    }else{
                        // Code 2 wipes the device, code 1 reports that no password exists, and a
                        // plain wrong-password finish with code 0 sends no callback.
                        if (callback != null && errorCode == 2) {
                            handleDeviceDestroyed(context.getString(R.string.password_entered_too_many_times), "user did enter password 5 times incorrect", null, callback, activity);
                        } else if (callback != null && errorCode == 1) {
                            callback.onError("no password added to the sdk");
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null){callback.onError("user did cancel");}
                }

                @Override
                public void onForgotPassword() {
                    if (callback != null){callback.onError("user did forget password");}
                }
            }, title, lengthHintTitle, passwordHintTitle, cancelButtonTitle, continueButtonTitle,
            forgotPassordButtonTitle, errorPasswordTooShort, errorPasswordsMismatch, errorPasswordIncorrect, logoImage, backroundImage, textColor, activity);

        }
    }

    @Override
    public void decryptBase64String(String strString, LargeTaskCallback callback, Activity activity) {
        // Short overload with null texts and zero images and color; all work happens in
        // decryptWithAuth.
        decryptBase64String(strString, callback, null, null, null, null, null,
                null, null, null, null, 0, 0, 0, activity);
    }

    @Override
    public void decryptBase64String(String strString, final LargeTaskCallback callback,
                                    String title, String lengthHintTitle, String passwordHintTitle,
                                    String cancelButtonTitle, String cancelPromptButtonTitle, String continueButtonTitle,
                                    String forgotPassordButtonTitle, String errorPasswordsMismatch,
                                    String errorPasswordIncorrect, int logoImage, int backroundImage, int textColor, Activity activity){
        decryptWithAuth(strString, callback, title, lengthHintTitle, passwordHintTitle,
        cancelButtonTitle, cancelPromptButtonTitle, continueButtonTitle, forgotPassordButtonTitle,
        errorPasswordsMismatch, errorPasswordIncorrect, logoImage, backroundImage, textColor, activity);
    }

    /**
     * Sends the raw unique auth id with the access token after only the access checks, with no
     * password prompt and no signature.
     */
    @Override
    public void denyAuthRequest(String uniqueAuthID, final ServerCallback callback, Activity activity){
        ensureInitialized();

        if (TextUtils.isEmpty(uniqueAuthID) && callback != null){
            callback.onError(13, "uniqueAuthID must be not empty");
            return;
        }

        if (checkAccessAllowed(callback, null, activity)) {
            serverApi.denyAuthRequest(new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The server result is logged at error level and dropped; callers get an empty
                    // CallResult.
                    Log.e(TAG, result.toString());
                    if (callback != null) {
                        callback.onSuccess(new CallResult(""));
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            }, JsonRpcClient.buildParams(new String[]{"access_token", "unique_auth_id"}, new Object[]{secureStore.getAccessToken(), uniqueAuthID}));
        }
    }

    /**
     * Steps run in order: close the server client, clear the ready flag, wipe the store, then
     * clear the singleton. serverApi is dereferenced first, so startClient must have run;
     * afterwards every guarded method throws.
     */
    @Override
    public void destroy(){
        serverApi.close();
        initialized = false;
        secureStore.clearAll();
        Log.w("IAMMobileSDK", "All secure data cleared from device, success!");
        IAMMobileSDK.instance = null;
    }

    /**
     * Creates the server client from the stored config and starts background key generation; call
     * it once after construction and before any server method, and wait for the init callback
     * before guarded calls.
     */
    public void startClient() {
        serverApi = new JsonRpcClient(config.getDeviceId(), config.getSignature(), config.getScopes(), context);
        generateMissingCertificates();
    }

    /**
     * Skips ensureInitialized, so it needs only startClient. The token is read from the
     * access_token field and stored even when no callback is given, and both outcomes are posted
     * to the main looper.
     */
    @Override
    public void getAccessToken(final ServerCallback callback){

        // client_id is sent from the config's unique id and secret from its username.
        serverApi.getAccessToken(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                CkJsonObject json = new CkJsonObject();
                json.Load(result.toString());

                String token = json.stringOf("access_token");
                secureStore.setAccessToken(token);
                if (callback != null) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(this);
                            if (callback != null) {
                                callback.onSuccess(new CallResult("access token received"));
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(final int errorCode, final String errorMessage) {
                Log.e(TAG, errorMessage);
                if (callback != null) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(this);
                            if (callback != null) {
                                callback.onError(errorCode, errorMessage);
                            }
                        }
                    });
                }
            }
        }, JsonRpcClient.buildParams(new String[]{"client_id", "secret"}, new Object[]{config.getUniqueId(), config.getUsername()}));

    }

    /**
     * Runs the access checks without a password prompt and turns unique_auth_id and
     * auth_message_short into AuthData; that id is the input for approve and deny.
     */
    @Override
    public void getAuthRequest(final ServerCallback callback, Activity activity){
        ensureInitialized();

        if (checkAccessAllowed(callback, null, activity)) {
            serverApi.getAuthRequest(new RequestCallback() {
                @Override
                public void onSuccess(Object result) {

                    if (callback != null) {
                        CkJsonObject json = new CkJsonObject();
                        json.Load(result.toString());
                        AuthData data = new AuthData();
                        data.setUniqueAuthID(json.stringOf("unique_auth_id"));
                        data.setAuthMessageShort(json.stringOf("auth_message_short"));
                        callback.onSuccess(new CallResult<AuthData>(data));
                    } else if (callback != null) {
                        callback.onError(2, "no auth request available");
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            }, JsonRpcClient.buildParams(new String[]{"access_token"}, new Object[]{secureStore.getAccessToken()}));
        }

    }

    /**
     * Reads only the store, so it works without ensureInitialized; returns null when the
     * certificate is missing or fails to load, otherwise its valid-to time as ISO 8601 text.
     */
    @Override
    public String getCertificateValidToDate(CERTIFICATE_TYPE type){
        if (isCertificateAvailable(type)) {
            String base64Cert = secureStore.getCertificate(type);

            CkCert cert = new CkCert();
            if (!cert.LoadFromBase64(base64Cert)) {
                return null;
            }

            return cert.GetValidToDt().getAsIso8601("YYYY-MM-DDThh:mm:ssTZD", true);
        }else{
            return null;
        }
    }

    /**
     * Runs the access checks without a prompt; each element of the messages array becomes a map
     * holding only content and timestamp, in array order.
     */
    @Override
    public void getMessages(final ServerCallback callback, Activity activity){
        ensureInitialized();

        if (checkAccessAllowed(callback, null, activity)) {
            serverApi.getMessages(new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (callback != null) {

                        CkJsonObject json = new CkJsonObject();
                        CkJsonArray messages = new CkJsonArray();

                        json.Load(result.toString());
                        messages.Load(json.stringOf("messages"));

                        ArrayList messageList = new ArrayList();

                        // An empty array gives an empty list, still reported as success.
                        for (int i = 0; i < messages.get_Size(); i++){
                            CkJsonObject message = messages.ObjectAt(i);

                            HashMap<String, String> map = new HashMap<>();
                            map.put("content", message.stringOf("content"));
                            map.put("timestamp", message.stringOf("timestamp"));
                            messageList.add(map);
                        }

                        callback.onSuccess(new CallResult(messageList));
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            }, JsonRpcClient.buildParams(new String[]{"access_token"}, new Object[]{secureStore.getAccessToken()}));
        }
    }

    @Override
    public int getMinimumPasswordLength(){
        return secureStore.getMinimumPasswordLength();
    }

    /**
     * Skips checkAccessAllowed and sends a fresh request id from the server client as the nonce;
     * only authorization_code is returned.
     */
    @Override
    public void getOAuthAuthorizationCode(String clientID, String scope, final ServerCallback callback){
        ensureInitialized();

        serverApi.getOauthAuthorizationCode(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {

                    CkJsonObject json = new CkJsonObject();
                    json.Load(result.toString());
                    String authCodeStr = json.stringOf("authorization_code");

                    callback.onSuccess(new CallResult<String>(authCodeStr));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        }, JsonRpcClient.buildParams(new String[]{"access_token", "client_id", "scope", "nonce"}, new Object[]{secureStore.getAccessToken(), clientID, scope, serverApi.generateRequestId()}));
    }

    @Override
    public String getRegisteredIamUsername(){
        return secureStore.getRegisteredIamUsername();
    }

    /**
     * Writing true again into an active session is the renewal step; with no active session it
     * fails with code 8 and starts nothing.
     */
    @Override
    public void globalSessionKeepAlive(ServerCallback callback){
        if (secureStore.isGlobalSessionActive()){
            secureStore.setGlobalSessionActive(true);
            if (callback != null){callback.onSuccess(new CallResult<String>("the session was renewed"));}

        }else{
            if (callback != null){callback.onError(8, "no global session active. Please call “globalSessionLogin” method first.");}
        }
    }

    @Override
    public void globalSessionLogin(ServerCallback callback, Activity activity) {
        // Short overload with null texts and zero images and color.
        globalSessionLogin(callback, null, null, null, null,
                null, null, null, null, null, 0, 0, 0, activity);
    }

    /**
     * Has no ensureInitialized, only the access checks; on success the session flag is set, so
     * showPasswordPrompt skips later prompts. With a session already active the prompt succeeds at
     * once and the flag is written again.
     */
    @Override
    public void globalSessionLogin(final ServerCallback callback, String title,
                                   String lengthHintTitle, String passwordHintTitle,
                                   String cancelButtonTitle, String continueButtonTitle,
                                   String forgotPassordButtonTitle, String errorPasswordTooShort,
                                   String errorPasswordsMismatch, String errorPasswordIncorrect,
                                   int logoImage, int backroundImage, int textColor, Activity activity){
        if (checkAccessAllowed(callback, null, activity)){
            showPasswordPrompt(new AuthCallback() {
                @Override
                public void onAuthResult(boolean success, int errorCode, Activity activity) {
                    if (success){
                        secureStore.setGlobalSessionActive(true);
                        if (callback != null){callback.onSuccess(new CallResult<String>("done"));}
                    }else{
                        // Any failure other than code 2, including a plain wrong-password finish
                        // with code 0, is reported as -3.
                        if (callback != null && errorCode == 2) {
                            handleDeviceDestroyed(context.getString(R.string.password_entered_too_many_times), "user did enter password 5 times incorrect", callback, null, activity);
                        } else if (callback != null){
                            callback.onError(-3, "no password added to the sdk");
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null){callback.onError(-1, "user did cancel");}
                }

                @Override
                public void onForgotPassword() {
                    if (callback != null){callback.onError(-4, "user did forget password");}
                }
            }, title, lengthHintTitle, passwordHintTitle, cancelButtonTitle, continueButtonTitle,
            forgotPassordButtonTitle, errorPasswordTooShort, errorPasswordsMismatch, errorPasswordIncorrect, logoImage, backroundImage, textColor, activity);
        }
    }

    /**
     * Clearing the flag makes the next protected call ask for the password again; with no session
     * it fails with code 9.
     */
    @Override
    public void globalSessionLogout(ServerCallback callback){
        if (secureStore.isGlobalSessionActive()){
            secureStore.setGlobalSessionActive(false);
            if (callback != null){callback.onSuccess(new CallResult<String>("done"));}
        }else{
            if (callback != null){callback.onError(9, "no valid session found");}
        }
    }

    /**
     * Needs both a valid session in the store and a non-empty token; both registration paths use
     * it as their gate.
     */
    @Override
    public boolean isAccessTokenAvailable(){
        return (secureStore.isSessionValid() && secureStore.getAccessToken().length() > 0);
    }

    @Override
    public boolean isAnyAvailableCertificateExpired(){
        return hasExpiredCertificate();
    }

    @Override
    public boolean isCertificateAvailable(CERTIFICATE_TYPE type){
        return secureStore.isCertificateAvailable(type);
    }

    @Override
    public boolean isHideBiometricSwitchButton(){
        return secureStore.isHideBiometricSwitchButton();
    }

    /**
     * Stricter than isSdkReady: AUTH, TLS and ENC certificates must also be stored, while SIG and
     * SIG_SECURE are not needed for true.
     */
    @Override
    public boolean isInitialized(){

        boolean auth = !TextUtils.isEmpty(secureStore.getCertificate(CERTIFICATE_TYPE.AUTH));

        boolean tls = !TextUtils.isEmpty(secureStore.getCertificate(CERTIFICATE_TYPE.TLS));

        boolean enc = !TextUtils.isEmpty(secureStore.getCertificate(CERTIFICATE_TYPE.ENC));

        return isSdkReady() && auth && tls && enc;
    }

    @Override
    public boolean isOnlyUseNumericPassword(){
        return secureStore.isOnlyUseNumericPassword();
    }

    @Override
    public boolean isPasswordAdded(){
        return secureStore.isPasswordAdded();
    }

    @Override
    public boolean isRegexPasswordCheck(){
        return secureStore.isRegexPasswordCheck();
    }

    @Override
    public boolean isRegisteredFor(String iamPartnerId){
        return secureStore.isRegisteredFor(iamPartnerId);
    }

    @Override
    public boolean isRegisteredIamPartnerIdSet(){
        return secureStore.isRegisteredIamPartnerIdSet();
    }

    @Override
    public boolean isShowSetPasswordIntro(){
        return secureStore.isShowSetPasswordIntro();
    }

    @Override
    public boolean isUseBiometricAuth(){
        return secureStore.isBiometricAuthActive();
    }

    /**
     * Needs finished key generation, no prior registration (error 11) and an access token (error
     * 12). userData must not be null; it is copied and sent nested as user_data.
     */
    @Override
    public void registerDeviceWithRegistrationCode(String registrationCode, Map<String, String> userData,
                                                   Map<String, String> deviceData, final String iamPartnerId, final ServerCallback callback, Activity activity){
        ensureInitialized();

        if (secureStore.isSdkInitialized() && callback != null){
            callback.onError(11, "SDK already initialized, you can’t call it again");
            return;
        }

        if (!isAccessTokenAvailable() && callback != null){
            callback.onError(12, "SDK is missing an access token, please call 'get access token' first to continue");
            return;
        }

        Map<String, String> userDataCopy = new HashMap();
        for (String key: userData.keySet()){
            userDataCopy.put(key, userData.get(key));
        }

        // The device id sent is the current Android id; checkAccessAllowed later compares the
        // stored device id with that same Android id.
        Map<String, Object> props = JsonRpcClient.buildParams(new String[]{"access_token", "user_data", "device_id", "registration_code"}, new Object[]{secureStore.getAccessToken(), userDataCopy, CertificateUtils.getAndroidId(context), registrationCode});
        // deviceData entries are merged into the top level of the params, next to the fixed keys,
        // so a duplicate key such as access_token replaces the earlier value.
        if (deviceData != null) {
            for (String key : deviceData.keySet()) {
                props.put(key, deviceData.get(key));
            }
        }

        serverApi.registerDevice(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // Device info and the partner id are written only after the server accepts the
                // registration; a failed request leaves them unchanged.
                CertificateUtils.fillDeviceInfo(context, secureStore);

                secureStore.setRegisteredIamPartnerId(iamPartnerId);
                if (callback != null) {
                    callback.onSuccess(new CallResult(""));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null){callback.onError(errorCode, errorMessage);}
            }
        }, props);
    }

    @Override
    public void requestCertificateWithType(final CERTIFICATE_TYPE type, final ServerCallback callback){
        ensureInitialized();

        String typeStr;

        // Maps the enum to the cert_type string sent to the server; SIG_SECURE becomes sigSecure,
        // and any other value falls back to tls.
        switch (type){
            case TLS: typeStr = "tls";
                break;
            case ENC: typeStr = "enc";
                break;
            case AUTH: typeStr = "auth";
                break;
            case SIG: typeStr = "sig";
                break;
            case SIG_SECURE: typeStr = "sigSecure";
                break;
            default: typeStr = "tls";
                break;
        }

        try {
            // The CSR is built from the stored key pair of that type, so its keys must exist; the
            // returned certificate is stored under the same type, which the sign, decrypt and
            // isInitialized paths later read.
            serverApi.requestCertificate(new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    CkJsonObject json = new CkJsonObject();
                    json.Load(result.toString());
                    String certificateStr = json.stringOf("certificate");

                    secureStore.setCertificate(certificateStr, type);
                    if (callback != null){callback.onSuccess(new CallResult(""));}
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    Log.e(TAG, "error requestCertificateWithType " + type + " " + errorMessage);
                    if (callback != null){callback.onError(errorCode, errorMessage);}

                }
            }, JsonRpcClient.buildParams(new String[]{"access_token", "csr", "cert_type"}, new Object[]
                    {secureStore.getAccessToken(), CertificateUtils.generateCsr(secureStore.getPrivateKey(type), secureStore.getPublicKey(type), context), typeStr}), type);
        }catch(Exception e){
            // Errors while building the CSR or starting the request are only logged, and the
            // callback gets no call then.
            Log.e(TAG, "requestCertificateWithType, generate CSR", e);
        }
    }

    @Override
    public void scanQRCodeAndRegisterDevice(String iamPartnerId, ServerCallback callback, Activity activity){
        // The cast selects the Map overload and passes no device data.
        scanQRCodeAndRegisterDevice((Map<String, String>) null, iamPartnerId, callback, activity);
    }

    /**
     * Opens QrScanActivity, then waits for one broadcast on the qr_code_scan_filter action. The
     * receiver parses the scan as a flat JSON object and hands its fields to
     * registerDeviceWithRegistrationCode.
     */
    @Override
    public void scanQRCodeAndRegisterDevice(final Map<String, String> deviceData,
                                            final String iamPartnerId,
                                            final ServerCallback callback, final Activity activity){
        ensureInitialized();

        if (secureStore.isSdkInitialized() && callback != null){
            callback.onError(11, "SDK already initialized, you can’t call it again");
            return;
        }

        if (!isAccessTokenAvailable() && callback != null){
            callback.onError(12, "SDK is missing an access token, please call 'get access token' first to continue");
            return;
        }

        // Show the QrScanActivity and listen for its scan result broadcast
        Intent qrIntent = new Intent(context, QrScanActivity.class);
        qrIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity != null) {
            activity.startActivity(qrIntent);
        } else{
            context.startActivity(qrIntent);
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The scan screen signals failure or cancel with the qr_code_scan_error extra,
                // which is reported as -1.
                if (!intent.hasExtra("qr_code_scan_error")){
                    String data = intent.getStringExtra("qr_code_scan_result");
                     try {
                         JSONObject jsonObject = new JSONObject(data);

                         Map<String, String> eventData = new HashMap();
                         Iterator<String> keysItr = jsonObject.keys();
                         while(keysItr.hasNext()) {
                             String key = keysItr.next();
                             // getString turns numbers and booleans into text, so every value
                             // becomes a String and nested objects become their JSON text.
                             String value = jsonObject.getString(key);
                             eventData.put(key, value);
                         }

                         registerScannedCode(eventData);
                     }catch (JSONException e){
                         Log.e(TAG, "create json object from qr code string failed", e);
                         if (callback != null){callback.onError(14, "create json object from qr code string failed");}
                     }
                }else{
                    if (callback != null){
                        callback.onError(-1, "user did cancel");
                    }
                }
                // Unregistering in every branch makes the receiver single-use, so a second scan
                // needs a new call.
                context.unregisterReceiver(this);
            }

            // Example: a scan of {"registration_code":"R1","team":"blue"} gives regCode R1 and
            // userData {team=blue}; the code is taken out of the map so it is not also sent inside
            // user_data.
            private void registerScannedCode(Map<String, String> eventData){
                if (eventData.containsKey("registration_code")){
                    String regCode = eventData.get("registration_code");
                    eventData.remove("registration_code");

                    Map<String, String> addDeviceData = null;
                    // With no caller deviceData a new map is made; a caller-supplied map is
                    // changed in place when device_name is added.
                    if (deviceData == null){
                        addDeviceData = new HashMap<>();
                    }

                    if (deviceData == null || !deviceData.containsKey("device_name")){
                        // Default device name joins manufacturer, model and product as Maker Model
                        // (product), used only when none is given.
                        String deviceName = Build.MANUFACTURER + " " +
                                Build.MODEL + " (" + Build.PRODUCT + ")";
                        if (deviceData != null) {
                            deviceData.put("device_name", deviceName);
                        }
                        if (addDeviceData != null){
                            addDeviceData.put("device_name", deviceName);
                        }
                    }

                    if (deviceData != null) {
                        // Goes through the full registration path again, including
                        // ensureInitialized and the checks for errors 11 and 12.
                        registerDeviceWithRegistrationCode(regCode, eventData, deviceData, iamPartnerId, callback, activity);
                    }else{
                        registerDeviceWithRegistrationCode(regCode, eventData, addDeviceData, iamPartnerId, callback, activity);
                    }
                }else{
                    if (callback != null){callback.onError(14, "qr code contains no registration code");}
                }
            }
        };

        IntentFilter qrFilter = new IntentFilter("qr_code_scan_filter");
        // RECEIVER_NOT_EXPORTED exists from TIRAMISU on and keeps broadcasts from other apps out;
        // older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, qrFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, qrFilter);
        }
    }

    @Override
    public void setGlobalSessionDuration(int duration){
        secureStore.setGlobalSessionDuration(duration);
    }

    /**
     * Sent by setPasscode to both password screens as hide_biometrich_switch_button_active.
     */
    @Override
    public void setHideBiometricSwitchButton(boolean isHidden){
        secureStore.setHideBiometricSwitchButton(isHidden);
    }

    /**
     * Sent by setPasscode as minimum_password_length.
     */
    @Override
    public void setMinimumPasswordLength(int minimumPasswordLength){
        secureStore.setMinimumPasswordLength(minimumPasswordLength);
    }

    /**
     * Read into use_only_numeric_password for both the verify and the set-password screens.
     */
    @Override
    public void setOnlyUseNumericPassword(boolean useNumericPassword){
        secureStore.setOnlyUseNumericPassword(useNumericPassword);
    }

    @Override
    public void setPasscode(ServerCallback callback, Activity activity){
        // Short overload with null texts and zero images and color.
        setPasscode(callback, null, null, null,
                null, null, null, null, null, null, null,
                0, 0, 0, activity);
    }

    /**
     * Adds a first password or changes the current one through PasswordActivity. It skips
     * checkAccessAllowed and checks only the wrong-attempt limit, and the new password comes back
     * in onResult.
     */
    @Override
    public void setPasscode(final ServerCallback callback, String title, String lengthHintTitle, String rememberPasswordHintTitle,
                            String passwordHintTitle, String newPasswordHintTitle, String cancelButtonTitle,
                            String continueButtonTitle, String errorPasswordTooShort, String errorPasswordsMismatch,
                            String errorPasswordIncorrect, int logoImage, int backroundImage, int textColor, Activity activity){

        ensureInitialized();

        // Checked before any UI: at 5 or more the data is wiped and no screen opens.
        if (secureStore.getWrongPassCount() >= 5) {
            handleDeviceDestroyed(context.getString(R.string.password_entered_too_many_times), "user did enter password 5 times incorrect", callback, null, activity);
            return;
        }

        Intent passwordIntent = new Intent(context, PasswordActivity.class);
        passwordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Change mode also sends new_password_hint, the attempt count and the secure pass, while
        // add mode sends remember_hint and show_set_password_intro instead.
        if (secureStore.isPasswordAdded()){
            // change password
            passwordIntent.putExtra("change_pass", true);

            passwordIntent.putExtra("title", title);
            passwordIntent.putExtra("length_hint", lengthHintTitle);
            passwordIntent.putExtra("password_hint", passwordHintTitle);
            passwordIntent.putExtra("new_password_hint", newPasswordHintTitle);
            passwordIntent.putExtra("cancel_button", cancelButtonTitle);
            passwordIntent.putExtra("continue_button", continueButtonTitle);
            passwordIntent.putExtra("biometric_auth_active", secureStore.isBiometricAuthActive());
            passwordIntent.putExtra("hide_biometrich_switch_button_active", secureStore.isHideBiometricSwitchButton());
            passwordIntent.putExtra("use_only_numeric_password", secureStore.isOnlyUseNumericPassword());
            passwordIntent.putExtra("regex_password_check", secureStore.isRegexPasswordCheck());
            passwordIntent.putExtra("error_too_short", errorPasswordTooShort);
            passwordIntent.putExtra("error_mismatch", errorPasswordsMismatch);
            passwordIntent.putExtra("error_incorrect", errorPasswordIncorrect);
            passwordIntent.putExtra("wrong_pass_count", secureStore.getWrongPassCount());
            String securePass = secureStore.getSecurePass();
            passwordIntent.putExtra("secure_pass", securePass);
            passwordIntent.putExtra("background_image", backroundImage);
            passwordIntent.putExtra("logo_image", logoImage);
            passwordIntent.putExtra("minimum_password_length", secureStore.getMinimumPasswordLength());
            if (textColor != 0){
                passwordIntent.putExtra("text_color", textColor);
            }

        }else {
            // add new password
            passwordIntent.putExtra("add_pass", true);

            passwordIntent.putExtra("title", title);
            passwordIntent.putExtra("length_hint", lengthHintTitle);
            passwordIntent.putExtra("remember_hint", rememberPasswordHintTitle);
            passwordIntent.putExtra("password_hint", passwordHintTitle);
            passwordIntent.putExtra("cancel_button", cancelButtonTitle);
            passwordIntent.putExtra("continue_button", continueButtonTitle);
            passwordIntent.putExtra("biometric_auth_active", secureStore.isBiometricAuthActive());
            passwordIntent.putExtra("hide_biometrich_switch_button_active", secureStore.isHideBiometricSwitchButton());
            passwordIntent.putExtra("use_only_numeric_password", secureStore.isOnlyUseNumericPassword());
            passwordIntent.putExtra("show_set_password_intro", secureStore.isShowSetPasswordIntro());
            passwordIntent.putExtra("regex_password_check", secureStore.isRegexPasswordCheck());
            passwordIntent.putExtra("error_too_short", errorPasswordTooShort);
            passwordIntent.putExtra("error_mismatch", errorPasswordsMismatch);
            passwordIntent.putExtra("error_incorrect", errorPasswordIncorrect);
            passwordIntent.putExtra("background_image", backroundImage);
            passwordIntent.putExtra("logo_image", logoImage);
            passwordIntent.putExtra("minimum_password_length", secureStore.getMinimumPasswordLength());
            if (textColor != 0){
                passwordIntent.putExtra("text_color", textColor);
            }
        }

        PasswordActivity.callback = new PasswordActivity.PasswordCallback() {
            @Override
            public void onResult(boolean success, String password, int code) {
                // Only a success with a non-empty password saves it and resets the counter; code
                // -1 means cancel and anything else reports -2.
                if (success && password != null && password.length() > 0){
                    secureStore.setWrongPassCount(0);
                    secureStore.setPassword(password);
                    if (callback != null){callback.onSuccess(new CallResult(""));}
                }else{
                    if (code == -1){
                        if (callback != null){callback.onError(-1, "user did cancel");}
                    }else {
                        if (callback != null){callback.onError(-2, "unknown error");}
                    }
                }
            }

            @Override
            public void onWrongAttempt(int attempts) {
                // Saves the count so the limit of 5 also applies to later calls.
                secureStore.setWrongPassCount(attempts);
            }

            @Override
            public void onFinished(boolean success) {

            }

            @Override
            public void onBiometricToggled(boolean enabled) {
                // The screen's biometric switch is written straight to the store.
                secureStore.setUseBiometricAuth(enabled);
            }

            @Override
            public void onLockedOut(Activity activity) {
                // A lockout on this screen wipes everything, just like code 2 from the verify
                // prompt.
                handleDeviceDestroyed(context.getString(R.string.password_entered_too_many_times), "user did enter password 5 times incorrect", callback, null, activity);
            }
        };

        // Always starts from the stored context, so the activity argument is used only for the
        // lockout dialog.
        context.startActivity(passwordIntent);
    }

    @Override
    public void setRegexPasswordCheck(boolean regexPasswordCheck){
        // Sent by setPasscode as regex_password_check.
        secureStore.setRegexPasswordCheck(regexPasswordCheck);
    }

    @Override
    public void setRegisteredIamUsername(String iamUsername){
        secureStore.setRegisteredIamUsername(iamUsername);
    }

    @Override
    public void setRootChecking(boolean enabled){
        // Read by checkAccessAllowed before each protected call to decide whether RootBeer runs.
        secureStore.setRootChecking(enabled);
    }

    @Override
    public void setShowSetPasswordIntro(boolean showIntro){
        // Sent as show_set_password_intro only in the add mode of setPasscode.
        secureStore.setShowSetPasswordIntro(showIntro);
    }

    @Override
    public void setUseBiometricAuth(boolean useBiometricAuth){
        // Read into biometric_auth_active for both password screens; the switch in setPasscode's
        // screen can also change it.
        secureStore.setUseBiometricAuth(useBiometricAuth);
    }

}
