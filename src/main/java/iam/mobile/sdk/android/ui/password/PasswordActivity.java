/*
 * Shows a full-screen password screen in one of three modes picked from Intent extras: setting a
 * new password, changing the stored one, or asking for it, the last with an optional fingerprint
 * or biometric shortcut. onCreate reads the extras once and wires the buttons and Enter keys to
 * submitNewPassword, submitChangePassword or checkPassword. Each of those either shows an error
 * dialog and stays, or reports through the static callback and finishes. Biometric unlock uses
 * BiometricPrompt on API 28+ and a FingerprintDialogFragment on API 23 to 27, both bound to an AES
 * key in the Android Keystore that createKey must make before initCipherWithKey can load it. Each
 * path that reports a result clears the shared callback right after calling it, so a later
 * onBackPressed or onDestroy finds it null and reports nothing more.
 */
package iam.mobile.sdk.android.ui.password;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricManager.Authenticators;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.biometrics.BiometricPrompt.CryptoObject;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import iam.mobile.sdk.android.R;
import iam.mobile.sdk.android.core.DialogActionCallback;
import iam.mobile.sdk.android.core.SdkCore;
import iam.mobile.sdk.android.ui.fingerprint.FingerprintDialogFragment;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Activity that hosts the screen and keeps its state in instance fields, apart from the static
 * callback. Nothing in this class ever assigns a non-null callback, so results reach a listener
 * only if one is set from outside before the screen acts.
 */
public class PasswordActivity extends Activity {

    /**
     * Callback interface for the PasswordActivity class.
     */
    public interface PasswordCallback {
        /**
         * Called on wrong attempt user makes: user entered incorrect verification password 
         * @param attempts Current attempt count
         */
        void onWrongAttempt(int attempts);
        /**
         * Called when the count of wrong verification passwords reaches five
         * @param activity Current activity from which this is called
         */
        void onLockedOut(Activity activity);
        /**
         * Called when "allow fingerprint" toggle is triggered
         * @param isBiometricEnabled New state of the toggle: true is enabled, false if disabled.
         */
        void onBiometricToggled(boolean isBiometricEnabled);

        /**
         * Called when a password was set or changed, or when the password screen is left without a result.
         * @param success             true if the password was set or changed successfully
         * @param hashedPassword      If success is true, the hashed new password, otherwise null
         * @param exitPasswordCaseCode If success is false, then code is provided here.
         * <p>What those codes mean:</p>
         * <ul>
                    <li>- <code>0</code>: success</li>
                    <li>- <code>-1</code>: user cancellation: user cancelled by pressing back or the cancel button</li>
                    <li>- <code>-2</code>: wrong parameters: some of the required parameters were missing</li>
                    <li>- <code>-4</code>: user pressed the forgot password button</li>
                    </ul>
         */
        void onResult(boolean success, String hashedPassword, int exitPasswordCaseCode);

        /**
         * Called when password or biometric verification is finished
         * @param success If success is true, the verification succeeded, false as in the screen was closed without it.
         */
        void onFinished(boolean success);
    }

    /**
     * Launch intent, kept after onCreate so the submit and check methods can read optional message
     * overrides such as error_incorrect, error_mismatch and error_too_short.
     */
    private Intent intent;
    /**
     * Minimum length for a new password. It stays 0 when minimum_password_length is absent, and
     * then the length check accepts any input.
     */
    private int minLength;
    /**
     * Stored password value from secure_pass, compared in checkPassword and submitChangePassword.
     * Set mode never assigns or reads it.
     */
    private String securePass;
    /**
     * From regex_password_check, default false; when true, new passwords must also pass
     * matchesPasswordRegex.
     */
    private boolean regexCheck;
    /**
     * Wrong attempts so far, seeded from the wrong_pass_count extra in change and ask mode, so
     * earlier launches count only as far as the caller passes them in. Reaching 5 triggers the
     * lockout branch.
     */
    private int wrongPassCount;
    /**
     * The password_remember_hint view, reused for the remaining-attempts message. onCreate also
     * has a local hintView of the same name that points at a different view, password_hint.
     */
    private TextView hintView;
    /**
     * Held in a field so the dialog callback can reach the fragment later and set its texts once
     * the fragment reports its dialog created.
     */
    private FingerprintDialogFragment fingerprintDialog;

    /**
     * Static, so it is shared by every instance and outlives any single activity. Each reporting
     * path nulls it after use, which keeps a later close from producing a second report.
     */
    public static PasswordCallback callback;
    /**
     * Latest signal from createCancelSignal; each new biometric prompt replaces it.
     */
    private CancellationSignal cancelSignal;
    /**
     * Assigned by authenticateWithBiometric and showFingerprintPrompt before createKey and
     * initCipherWithKey use it. checkPassword also uses it to delete an invalidated key, which is
     * safe there because invalidatedKeyName is only set after this field is assigned.
     */
    private KeyStore keyStore;
    /**
     * Generates AES keys inside the Android Keystore; createKey uses it only when an alias does
     * not exist yet.
     */
    private KeyGenerator keyGenerator;
    /** Alias of a key that a new biometric enrollment invalidated; renewed once the password was entered. */
    private String invalidatedKeyName;

    /**
     * Sets up the keystore and both keys, then shows the system BiometricPrompt bound to a cipher
     * on default_key. If a new enrollment invalidated that key, initCipherWithKey returns false
     * and no prompt appears; the user has to enter the password, after which checkPassword deletes
     * the alias so the next call here makes a fresh key. The result arrives in createAuthCallback
     * on the main executor.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private void authenticateWithBiometric() {
        try {
            // Reassigned on every call, so each prompt works with a fresh KeyStore handle that
            // createKey then loads.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }

        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }

        Cipher defaultCipher;
        Cipher cipherNotInvalidated;

        try {
            // Both ciphers use AES/CBC/PKCS7, the same block mode and padding that createKey
            // authorizes for the keys; a Keystore key refuses initialization with a transformation
            // it was not made for.
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipherNotInvalidated = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }


        // Keys must exist before initCipherWithKey looks them up. createKey returns early when the
        // alias is present, so repeated calls reuse one key. default_key becomes invalid after a
        // new biometric enrollment; key_not_invalidated does not.
        String defaultKeyName = "default_key";
        createKey(defaultKeyName, true);
        String keyNameNotInvalidated = "key_not_invalidated";
        createKey(keyNameNotInvalidated, false);

        BiometricPrompt biometricPrompt;

        CryptoObject defaultCryptoObject = null;

        // An invalidated default_key makes this false. The method then ends without showing any
        // prompt, and invalidatedKeyName now holds the alias.
        if (initCipherWithKey(defaultCipher, defaultKeyName)) {
            defaultCryptoObject = new CryptoObject(defaultCipher);

            // On API 30+ the prompt is limited to BIOMETRIC_STRONG, the class that can unlock a
            // Keystore key through a CryptoObject. setAllowedAuthenticators only exists from API
            // 30, so the else branch builds the same prompt without it.
            if (Build.VERSION.SDK_INT >= 30) {
                biometricPrompt = new BiometricPrompt.Builder(this)
                        .setTitle(getString(R.string.biometric_auth_dialog_title))
                        .setSubtitle(getString(R.string.biometric_auth_dialog_subtitle))
                        .setDescription(getString(R.string.biometric_auth_dialog_description))
                        .setNegativeButton(getString(R.string.biometric_auth_dialog_cancel_button), getMainExecutor(), new DialogInterface.OnClickListener() {
                            // The cancel button closes the prompt and does nothing else here, so
                            // the password field stays the way forward.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })

                        .setAllowedAuthenticators(Authenticators.BIOMETRIC_STRONG)
                        .build();
            } else {
                biometricPrompt = new BiometricPrompt.Builder(this)
                        .setTitle(getString(R.string.biometric_auth_dialog_title))
                        .setSubtitle(getString(R.string.biometric_auth_dialog_subtitle))
                        .setDescription(getString(R.string.biometric_auth_dialog_description))
                        .setNegativeButton(getString(R.string.biometric_auth_dialog_cancel_button), getMainExecutor(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build();
            }

            // Each call gets a new cancellation signal. Callbacks run on the main thread through
            // getMainExecutor, so they can call finish directly.
            biometricPrompt.authenticate(defaultCryptoObject, createCancelSignal(), getMainExecutor(),
                    createAuthCallback());

        }
    }

    /**
     * Hides android keyboard.
     * @param view the view to be used while hiding the keyboard.
     */
    private void hideKeyboard(View view) {
        // Any failure is ignored, including a null view when nothing has focus, so the closing
        // paths that call this always go on to report and finish.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Checks if the password entered is correct.
     * @param pass the password to be verified.
     */
    private void checkPassword(String pass) {

        // An empty entry or an empty stored value skips matching and falls through to the
        // wrong-attempt path below, so it counts as a wrong attempt.
        if (securePass != null && pass != null && securePass.length() > 0 && pass.length() > 0) {
            // Accepts the entry if the stored value equals its lowercase MD5 hex, or if
            // SdkCore.verifyPasswordHash accepts the entry against the stored value.
            if (securePass.equals(md5Hex(pass)) || SdkCore.verifyPasswordHash(pass, securePass)) {

                // Set only when a biometric attempt in this activity found default_key permanently
                // invalidated. A correct password is what allows the stale key to be removed.
                if (invalidatedKeyName != null) {
                    try {
                        // The next prompt creates the key anew for the fingerprints enrolled now.
                        keyStore.deleteEntry(invalidatedKeyName);
                    } catch (KeyStoreException e) {
                        // A failed delete is only logged and does not block the successful unlock.
                        Log.e("iam-sdk", "invalidated key not deleted", e);
                    }
                }

                // Reports a successful verification before closing.
                if(callback != null) {
                    callback.onFinished(true);
                }

                // Cleared before finish so that onDestroy, which runs after finish, does not also
                // report onFinished(false).
                callback = null;

                hideKeyboard(getCurrentFocus());
                finish();
                return;
            }
        }

        // Default message; a non-null error_incorrect extra replaces it.
        String error = getString(R.string.password_error_incorrect);

        if (intent.hasExtra("error_incorrect") && intent.getStringExtra("error_incorrect") != null) {
            error = intent.getStringExtra("error_incorrect");
        }

        // Counts up from the seeded value. Example: with wrong_pass_count 3, one wrong entry gives
        // 4, onWrongAttempt(4) fires, and the hint shows 5 - 4 = 1 attempt left in the singular
        // string.
        wrongPassCount++;

        if(callback != null) {
            callback.onWrongAttempt(wrongPassCount);
        }

        // At 5 or more, onLockedOut receives this activity and the callback is cleared. No dialog
        // appears and this method does not finish, so closing the screen is left to the listener.
        // Later wrong entries keep counting and, with the callback now null, only repeat this
        // branch.
        if (wrongPassCount >= 5) {
            hideKeyboard(getCurrentFocus());

            if(callback != null) {
                callback.onLockedOut(this);
            }

            callback = null;

            return;
        } else if (wrongPassCount == 4) {
            // A count of 4 uses the singular string. Counts 1 to 3 use the plural string with 4 to
            // 2 remaining.
            hintView.setText(String.format(getString(R.string.wrong_pass_singular), String.valueOf(5 - wrongPassCount)));
        } else if (wrongPassCount >= 1) {
            hintView.setText(String.format(getString(R.string.wrong_pass), String.valueOf(5 - wrongPassCount)));
        }

        // Modal, non-cancelable dialog whose OK only dismisses it, leaving the field as it is for
        // another try.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(error)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });
        final AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Logic for setting a new password.
     * @param password the password entered.
     * @param repeat the pass, as it is the same as the password, it is considered a repetition.
     */
    private void submitNewPassword(String password, String repeat) {
        // Checks run in order: mismatch, length, pattern. The first failure shows its dialog and
        // returns, and none of these failures counts as a wrong attempt.
        if (!password.equals(repeat)) {
            String error = getString(R.string.password_error_mismatch);

            if (intent.hasExtra("error_mismatch") && intent.getStringExtra("error_mismatch") != null) {
                error = intent.getStringExtra("error_mismatch");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(error)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();

            alert.show();
            return;
        }

        // Example: with minLength 6, a 5-character password shows the too-short dialog even when
        // both entries match.
        if (password.length() < minLength) {
            String error = getString(R.string.password_error_too_short);

            if (intent.hasExtra("error_too_short") && intent.getStringExtra("error_too_short") != null) {
                error = intent.getStringExtra("error_too_short");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(error)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();

            alert.show();
            return;
        }


        // This message comes only from the resource string; no extra overrides it.
        if (regexCheck && !matchesPasswordRegex(password)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.password_doesnt_match_regex))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();

            alert.show();
            return;
        }

        // Passes the SdkCore hash of the new password with code 0, then clears the callback and
        // closes. The plain text is never reported.
        if(callback != null) {
            callback.onResult(true, SdkCore.hashPassword(password), 0);
        }

        callback = null;

        hideKeyboard(getCurrentFocus());
        finish();
    }

    /**
     * Logic for changing the password.
     * @param pass the old password.
     * @param passFirst the new password entered.
     * @param passSecond the new password repeated.
     */
    private void submitChangePassword(String pass, String passFirst, String passSecond) {

        // The new-password checks run before the current password is verified. Example: a wrong
        // current password together with mismatched new entries shows only the mismatch dialog,
        // and wrongPassCount stays the same.
        if (!passFirst.equals(passSecond)) {
            String error = getString(R.string.password_error_mismatch);

            if (intent.hasExtra("error_mismatch") && intent.getStringExtra("error_mismatch") != null) {
                error = intent.getStringExtra("error_mismatch");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(error)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();

            alert.show();
            return;
        }

        // Only passFirst is measured; after the mismatch check above it equals passSecond.
        if (passFirst.length() < minLength) {

            String error = getString(R.string.password_error_too_short);

            if (intent.hasExtra("error_too_short") && intent.getStringExtra("error_too_short") != null) {
                error = intent.getStringExtra("error_too_short");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(error)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();

            alert.show();
            return;
        }

        if (regexCheck && !matchesPasswordRegex(passFirst)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.password_doesnt_match_regex))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();

            alert.show();
            return;
        }

        // Same matching rule as checkPassword. On success the reported hash is of the new password
        // passFirst, not the current one.
        if (securePass != null && pass != null && securePass.length() > 0 && pass.length() > 0) {
            if (securePass.equals(md5Hex(pass)) || SdkCore.verifyPasswordHash(pass, securePass)) {

                if(callback != null) {
                    callback.onResult(true, SdkCore.hashPassword(passFirst), 0);
                }

                callback = null;

                hideKeyboard(getCurrentFocus());
                finish();
                return;
            }
        }

        // Same wrong-attempt bookkeeping, hint text and lockout at 5 as checkPassword, with the
        // same error_incorrect override.
        String error = getString(R.string.password_error_incorrect);

        if (intent.hasExtra("error_incorrect") && intent.getStringExtra("error_incorrect") != null) {
            error = intent.getStringExtra("error_incorrect");
        }

        wrongPassCount++;

        if(callback != null) {
            callback.onWrongAttempt(wrongPassCount);
        }

        if (wrongPassCount >= 5) {
            hideKeyboard(getCurrentFocus());

            if(callback != null) {
                callback.onLockedOut(this);
            }

            callback = null;

            return;
        } else if (wrongPassCount == 4) {
            hintView.setText(String.format(getString(R.string.wrong_pass_singular), String.valueOf(5 - wrongPassCount)));
        } else if (wrongPassCount >= 1) {
            hintView.setText(String.format(getString(R.string.wrong_pass), String.valueOf(5 - wrongPassCount)));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(error)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });
        final AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Create a new key inside the Android Keystore if it does not exist yet
     */
    private void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        // load(null) prepares the AndroidKeyStore instance and must come before containsAlias or
        // any other lookup on it.
        try {
            keyStore.load(null);
            // An existing alias is kept as it is and its settings are never updated. A changed
            // spec only takes effect after the alias is deleted, as checkPassword does for an
            // invalidated key.
            if (keyStore.containsAlias(keyName)) {
                return;
            }

            // AES key for encryption and decryption with CBC and PKCS7. It needs user
            // authentication, which the CryptoObject passed to the prompt or dialog provides.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // setInvalidatedByBiometricEnrollment exists from API 24; below that the flag is not
            // applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
            }

            // generateKey stores the new key in the Keystore under keyName; the key object it
            // returns is not kept.
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
                | CertificateException | IOException | KeyStoreException exc) {
            // Every checked failure becomes an unchecked exception, which stops the caller before
            // any prompt is built.
            throw new RuntimeException(exc);
        }
    }

    /**
     * Initialize the Cipher instance with the created key in the createKey()
     * method.
     */
    private boolean initCipherWithKey(Cipher cipher, String keyName) {
        // Returns true when the cipher is ready to encrypt. It returns false only when the key was
        // permanently invalidated, and then records the alias. Every other failure throws.
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            // KeyPermanentlyInvalidatedException is a subclass of InvalidKeyException, so it has
            // to be caught in the earlier clause. That way it reaches the false return instead of
            // the RuntimeException.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            // The key is no longer usable; report that the cipher could not be initialized
            invalidatedKeyName = keyName;

        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            // Covers lookup and init failures other than invalidation.
            throw new RuntimeException("Failed to init Cipher", e);
        }

        // Reached only after the invalidated-key catch.
        return false;
    }

    /**
     * Creates the biometric prompt authentication callback
     */
    private BiometricPrompt.AuthenticationCallback createAuthCallback() {
        // Only success acts. Error, failure and help just call the base class, so the activity
        // stays open for password entry.
        return new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                super.onAuthenticationHelp(helpCode, helpString);
            }

            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                // Without a callback nothing happens, not even finish.
                if (PasswordActivity.callback != null) {
                    // On API 30+, a result whose type is not biometric is ignored and the screen
                    // stays open. getAuthenticationType only exists from that API level, which is
                    // why the version check comes first.
                    if (Build.VERSION.SDK_INT >= 30
                            && result.getAuthenticationType() != BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC) {
                        return;
                    }

                    // Reports success, clears the callback so onDestroy stays silent, then closes.
                    PasswordActivity.callback.onFinished(true);
                    PasswordActivity.callback = null;
                    finish();
                }
            }
        };
    }

    /**
     * Show fingerprint popup
     *
     * @param title          Dialog title
     * @param warningMessage Dialog warning message
     * @param info1          Dialog info 1
     */
    private void showFingerprintPrompt(String title, String warningMessage, String info1) {
        // Path for API 23 to 27. It does the same keystore and key setup as
        // authenticateWithBiometric, then shows the custom fragment dialog instead of the system
        // prompt.
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }
        Cipher defaultCipher;
        Cipher cipherNotInvalidated;

        try {
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipherNotInvalidated = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        // Uses the same aliases as the API 28+ path, so an invalidation or deletion affects both.
        String defaultKeyName = "default_key";
        createKey(defaultKeyName, true);
        String keyNameNotInvalidated = "key_not_invalidated";
        createKey(keyNameNotInvalidated, false);

        // Only the default cipher and alias go to the dialog.
        showFingerprintDialog(defaultCipher, defaultKeyName, title, warningMessage, info1);
    }

    /**
     * Show the fingerprint dialog
     * @param cipher Cipher instance
     * @param keyName Key name for Cipher
     * @param title Title for fingerprint dialog
     * @param warningMessage Warning message for fingerprint dialog
     * @param info1 Info 1 for fingerprint dialog
     */
    private void showFingerprintDialog(Cipher cipher, String keyName, String title, String warningMessage, String info1) {
        // No dialog when default_key was invalidated, matching the API 28+ path;
        // invalidatedKeyName is set for checkPassword.
        if (initCipherWithKey(cipher, keyName)) {

            fingerprintDialog = new FingerprintDialogFragment();
            fingerprintDialog.setCallback(new DialogActionCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onDialogCreated() {
                    // The texts are applied once the fragment reports that its dialog exists, not
                    // before show.
                    fingerprintDialog.setDialogText(title, warningMessage, info1);
                }

                @Override
                public void onAuthResult(boolean ok) {

                    // A false result is ignored here. A true result with a callback reports
                    // success, clears it and closes.
                    if(callback != null && ok) {
                        callback.onFinished(true);
                        callback = null;
                        finish();
                    }
                }
            });

            // FingerprintManager.CryptoObject exists only from API 23.
            if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                fingerprintDialog.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
            }

            // executePendingTransactions makes the show transaction run at once instead of on a
            // later pass of the main loop.
            fingerprintDialog.show(getFragmentManager(), FingerprintDialogFragment.class.getCanonicalName());
            getFragmentManager().executePendingTransactions();

        }
    }

    /**
     * Checks if password requirements match the provided password
     * @param pass the password to be checked for requirements
     * @return true if requirements match and false if not.
     */
    private boolean matchesPasswordRegex(String pass) {
        // Requires at least one digit, one lowercase letter, one uppercase letter and one
        // character from the listed symbol set, no whitespace, and 4 to 60 characters. Example:
        // "Abc1!" matches; "abc1!" fails for lack of an uppercase letter; "Ab 1!" fails on the
        // space. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@!/?,.;:+\\-(_)\\[\\]#\"$%])(?=\\S+$).{4,60}$");

        // Null is treated as not matching rather than passed to the matcher.
        if (pass == null) {
            return false;
        } else {
            return p.matcher(pass).matches();
        }
    }

    /**
     * Creates a CancelSignal object
     * @return a CancellSignal object
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private CancellationSignal createCancelSignal() {
        // Replaces the previous signal in the field on every call; its cancel listener does
        // nothing.
        cancelSignal = new CancellationSignal();

        cancelSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });

        return cancelSignal;
    }

    /**
     * Lowercase hex of the MD5 digest of s, encoded in the platform default charset; 16 digest
     * bytes give 32 characters. If MD5 is unavailable it returns an empty string, which never
     * equals the non-empty stored value the callers require.
     */
    private String md5Hex(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());

            byte[] m = digest.digest();

            StringBuilder hex = new StringBuilder();
            for (byte b : m) {
                // & 0xFF maps a negative byte to 0..255 before formatting: byte -1 gives "ff"
                // rather than "ffffffff". A value below 16, such as 10, gives "a", which the loop
                // pads to "0a".
                String h = Integer.toHexString(b & 0xFF);
                while (h.length() < 2)
                    h = "0" + h;
                hex.append(h);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e("md5", "md5-error", e);
            return "";
        }
    }

    /**
     * Checks if fingerprint is available
     * @return true if fingerprint is available for use
     */
    private boolean isFingerprintAvailable() {
        // API 28 and up use the BiometricPrompt checks.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            return canUseBiometricPrompt();
        }

        // API 23 to 27 need sensor hardware and at least one enrolled fingerprint, and any
        // exception counts as unavailable. Below API 23 the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(
                        FINGERPRINT_SERVICE);
                //Check if there is a fingerprint sensor attached
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    //Check if at least one fingerprint is enrolled
                    if (fingerprintManager.hasEnrolledFingerprints()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Checks permission for biometric and validation is correctly setup per android version.
     * @return true if everything is correctly setup for use.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private boolean canUseBiometricPrompt() {
        //Check for permissions
        if (checkSelfPermission(Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED) {
            // Without the USE_BIOMETRIC permission the prompt is not offered at all.
            return false;
        }

        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        PackageManager pm = this.getPackageManager();

        // Needs a secure lock screen; without one the result is false whatever the sensors report.
        if (!km.isKeyguardSecure()) {
            return false;
        }
        // API 30+ asks BiometricManager whether BIOMETRIC_STRONG can authenticate, the same class
        // the prompt is limited to.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            BiometricManager biometricManager = (BiometricManager) getSystemService(Context.BIOMETRIC_SERVICE);
            if(biometricManager != null){
                int canAuthenticate = biometricManager.canAuthenticate(Authenticators.BIOMETRIC_STRONG);
                if(canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS){
                    return true;
                }
            }
        }else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // API 28 and 29 fall back to FingerprintManager and also require the fingerprint
            // system feature.
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                //Check if at least one fingerprint is enrolled
                if (fingerprintManager.hasEnrolledFingerprints()
                        && pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                    return true;
                }
            }
        }

        // Also reached on API 30+ when BiometricManager is null or reports anything but success.
        return false;
    }

    /**
     * Shows a popup about missing biometric permissions; closes the activity on confirm.
     */
    private void showPermissionDialog() {
        // Non-cancelable, so OK is the only way out. OK finishes the activity, and onDestroy then
        // reports onFinished(false) if the callback is still set.
        new AlertDialog.Builder(this)
                .setTitle(R.string.biometric_permissions_title)
                .setMessage(R.string.biometric_permissions_message)
                .setCancelable(false)
                .setPositiveButton(R.string.biometric_permissions_button_ok,
                        new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                ).show();
    }

    /**
     * Checks android version to use updated biometric or legacy action.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @TargetApi(Build.VERSION_CODES.P)
    private void startFingerprintAuth() {
        // On API 28+ the prompt appears only when canUseBiometricPrompt passes; otherwise nothing
        // happens and the password field remains. API 23 to 27 show the fragment dialog after the
        // same hardware and enrollment checks as isFingerprintAvailable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            if (canUseBiometricPrompt()) {
                authenticateWithBiometric();
            }
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(
                    FINGERPRINT_SERVICE);
            //Check if there is a fingerprint sensor attached
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                //Check if at least one fingerprint is enrolled
                if (fingerprintManager.hasEnrolledFingerprints()) {
                    showFingerprintPrompt(getResources().getString(R.string.sign_in),
                            getResources().getString(R.string.fingerprint_description),
                            getResources().getString(R.string.fingerprint_hint));
                }
            }
        }
    }

    /**
     * Forgot-password exit. It reports -4 and clears the callback first, so the onBackPressed that
     * follows finds it null and does not add a -1 report.
     */
    private void cancelAndBack() {
        if(callback != null) {
            callback.onResult(false, null, -4);
        }

        callback = null;

        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity. The -1 report comes after it and then the callback
        // is cleared, so the later onDestroy reports nothing.
        super.onBackPressed();
        hideKeyboard(getCurrentFocus());

        if(callback != null) {
            callback.onResult(false, null, -1);
        }

        callback = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null saved state means the system re-created the activity. It reports
        // onFinished(false) and closes instead of rebuilding the screen.
        if (savedInstanceState != null) {
            if(callback != null) {
                callback.onFinished(false);
            }
            callback = null;
            finish();
            return;
        }

        setContentView(R.layout.layout_password);

        TextView titleView = findViewById(R.id.password_title);
        // Local view for the length hint. It shadows the field, which is assigned on the next line
        // from a different view id.
        TextView hintView = findViewById(R.id.password_hint);
        TextView biometricView = findViewById(R.id.password_biometric_description);
        this.hintView = findViewById(R.id.password_remember_hint);
        Button cancelButton = findViewById(R.id.password_cancel_button);
        Button continueButton = findViewById(R.id.password_continue_button);
        Button forgotButton = findViewById(R.id.password_forgot_button);
        RelativeLayout passwordButtonLayout = findViewById(R.id.password_biometric_toggle_layout);
        RelativeLayout forgotLayout = findViewById(R.id.password_forgot_layout);
        Switch biometricSwitch = findViewById(R.id.password_biometric_switch);
        final EditText passOld = findViewById(R.id.password_current);
        final EditText passFirst = findViewById(R.id.password_new);
        final EditText passSecond = findViewById(R.id.password_new_repeat);
        // Stored in the field so later methods can read the override extras.
        intent = getIntent();

        // Initial switch state from biometric_auth_active, default true; ask mode reads the same
        // extra to decide whether to start fingerprint auth.
        biometricSwitch.setChecked(intent.getBooleanExtra("biometric_auth_active", true));

        // The default 6 only applies if the extra is present but not an int; with no extra,
        // minLength stays 0.
        if(intent.hasExtra("minimum_password_length")) {
            minLength = intent.getIntExtra("minimum_password_length", 6);
        }

        regexCheck = intent.getBooleanExtra("regex_password_check", false);

        boolean numericPassword = intent.getBooleanExtra("use_only_numeric_password", false);

        // Numeric mode switches all three fields to the number keypad and keeps them masked, since
        // setting the input type alone would not hide the digits.
        if(numericPassword) {
            passOld.setInputType(InputType.TYPE_CLASS_NUMBER);
            passOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passFirst.setInputType(InputType.TYPE_CLASS_NUMBER);
            passFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passSecond.setInputType(InputType.TYPE_CLASS_NUMBER);
            passSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        if(intent.hasExtra("text_color")) {
            // text_color is a color resource id and is resolved with getColor. The default white
            // resource only applies if the extra is present with another type.
            int color = intent.getIntExtra("text_color", android.R.color.white);

            titleView.setTextColor(getColor(color));
            biometricView.setTextColor(getColor(color));
            biometricSwitch.setTextColor(getColor(color));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The checked and unchecked thumb states get the same color. The minus sign marks
                // a state that must be absent, so the first entry matches unchecked.
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                };

                int[] colors = new int[]{
                        getColor(color),
                        getColor(color)
                };

                biometricSwitch.setThumbTintList(new ColorStateList(states, colors));
            }
            hintView.setTextColor(getColor(color));
            this.hintView.setTextColor(getColor(color));
            cancelButton.setTextColor(getColor(color));
            continueButton.setTextColor(getColor(color));
            forgotButton.setTextColor(getColor(color));
            passOld.setTextColor(getColor(color));
            passFirst.setTextColor(getColor(color));
            passSecond.setTextColor(getColor(color));
            passOld.setHintTextColor(getColor(color));
            passFirst.setHintTextColor(getColor(color));
            passSecond.setHintTextColor(getColor(color));
            passOld.setBackgroundTintList(ColorStateList.valueOf(getColor(color)));
            passFirst.setBackgroundTintList(ColorStateList.valueOf(getColor(color)));
            passSecond.setBackgroundTintList(ColorStateList.valueOf(getColor(color)));
        }

        // The extra key is spelled exactly as the caller must send it.
        final boolean hideBiometricSwitch = intent.getBooleanExtra("hide_biometrich_switch_button_active", false);

        // The switch and its text are hidden when no fingerprint path is usable or the caller asks
        // to hide them.
        if(!isFingerprintAvailable() || hideBiometricSwitch) {
            biometricSwitch.setVisibility(View.GONE);
            biometricView.setVisibility(View.GONE);
        }

        // Modes are tested in order add_pass, change_pass, ask_pass, and the first true one wins.
        // With none set, only the shared image, button and FLAG_SECURE setup below runs.
        if (intent.getBooleanExtra("add_pass", false)) {
            // Set mode uses two fields: passOld holds the new password and passFirst its repeat.
            // That is why the Enter key and continue button pass them to submitNewPassword in that
            // order.
            passSecond.setVisibility(View.GONE);

            forgotLayout.setVisibility(View.GONE);

            if (intent.hasExtra("title") && intent.getStringExtra("title") != null) {
                titleView.setText(intent.getStringExtra("title"));
            } else {
                titleView.setText(R.string.password_set_title);
            }

            if (intent.hasExtra("length_hint") && intent.getStringExtra("length_hint") != null) {
                hintView.setText(intent.getStringExtra("length_hint"));
            } else {
                hintView.setText(R.string.password_set_hint);
            }

            if (intent.hasExtra("remember_hint") && intent.getStringExtra("remember_hint") != null) {
                this.hintView.setText(intent.getStringExtra("remember_hint"));
            } else {
                this.hintView.setText(R.string.password_set_remember_hint);
            }

            if (intent.hasExtra("cancel_button") && intent.getStringExtra("cancel_button") != null) {
                cancelButton.setText(intent.getStringExtra("cancel_button"));
            } else {
                cancelButton.setText(R.string.password_cancel);
            }

            if (intent.hasExtra("continue_button") && intent.getStringExtra("continue_button") != null) {
                continueButton.setText(intent.getStringExtra("continue_button"));
            } else {
                continueButton.setText(R.string.password_continue);
            }

            if (intent.hasExtra("password_hint") && intent.getStringExtra("password_hint") != null) {
                passOld.setHint(intent.getStringExtra("password_hint"));
                // The repeat field gets the caller's hint with the repeat suffix appended.
                passFirst.setHint(intent.getStringExtra("password_hint") + " " + getString(R.string.password_set_repeat_hint));
            } else {
                passOld.setHint(R.string.password_set_pw_hint);
                passFirst.setHint(R.string.password_set_pw_repeat_hint);
            }

            // Enter on the repeat field submits, just as the continue button does.
            passFirst.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // If the event is a key-down event on the "enter" button
                    if ((event.getAction() == KeyEvent.ACTION_DOWN)
                            && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        submitNewPassword(passOld.getText().toString(), passFirst.getText().toString());
                        return true;
                    }

                    return false;
                }
            });

            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitNewPassword(passOld.getText().toString(), passFirst.getText().toString());
                }
            });

            // Forwards each toggle of the switch to the callback.
            biometricSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    callback.onBiometricToggled(isChecked);
                }
            });

            // Optional non-cancelable intro dialog; its OK has no listener and only dismisses it.
            if(intent.getBooleanExtra("show_set_password_intro", false)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.password_set_intro_title)
                        .setMessage(R.string.password_set_intro_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.password_set_intro_button_ok, null)
                        .show();
            }

        } else if (intent.getBooleanExtra("change_pass", false)) {
            // Change mode shows all three fields and hides the forgot row.
            forgotLayout.setVisibility(View.GONE);

            // secure_pass is required here. If it is missing, the screen reports -2 and closes
            // before any listener is wired.
            if (!intent.hasExtra("secure_pass") || intent.getStringExtra("secure_pass") == null) {
                if(callback != null) {
                    callback.onResult(false, null, -2);
                }
                callback = null;
                hideKeyboard(getCurrentFocus());
                finish();
                return;
            }

            securePass = intent.getStringExtra("secure_pass");

            // wrong_pass_count must be present too; its value may be 0.
            if (!intent.hasExtra("wrong_pass_count")) {
                if(callback != null) {
                    callback.onResult(false, null, -2);
                }
                callback = null;
                hideKeyboard(getCurrentFocus());
                finish();
                return;
            }

            // Seeds the count and shows the remaining attempts at once. Example: a value of 2
            // shows 3 left in the plural string.
            wrongPassCount = intent.getIntExtra("wrong_pass_count", 0);

            if (wrongPassCount == 4) {
                this.hintView.setText(String.format(getString(R.string.wrong_pass_singular), String.valueOf(5 - wrongPassCount)));
            } else if (wrongPassCount >= 1) {
                this.hintView.setText(String.format(getString(R.string.wrong_pass), String.valueOf(5 - wrongPassCount)));
            }

            if (intent.hasExtra("title") && intent.getStringExtra("title") != null) {
                titleView.setText(intent.getStringExtra("title"));
            } else {
                titleView.setText(R.string.password_change_title);
            }

            if (intent.hasExtra("length_hint") && intent.getStringExtra("length_hint") != null) {
                hintView.setText(intent.getStringExtra("length_hint"));
            } else {
                hintView.setText(R.string.password_change_hint);
            }

            if (intent.hasExtra("cancel_button") && intent.getStringExtra("cancel_button") != null) {
                cancelButton.setText(intent.getStringExtra("cancel_button"));
            } else {
                cancelButton.setText(R.string.password_cancel);
            }

            if (intent.hasExtra("continue_button") && intent.getStringExtra("continue_button") != null) {
                continueButton.setText(intent.getStringExtra("continue_button"));
            } else {
                continueButton.setText(R.string.password_continue);
            }

            if (intent.hasExtra("password_hint") && intent.getStringExtra("password_hint") != null) {
                passOld.setHint(intent.getStringExtra("password_hint"));
            } else {
                passOld.setHint(R.string.password_change_current_pw_hint);
            }

            if (intent.hasExtra("new_password_hint") && intent.getStringExtra("new_password_hint") != null) {
                passFirst.setHint(intent.getStringExtra("new_password_hint"));
                passSecond.setHint(intent.getStringExtra("new_password_hint") + " " + getString(R.string.password_set_repeat_hint));
            } else {
                passFirst.setHint(R.string.password_change_new_pw_hint);
                passSecond.setHint(R.string.password_change_new_pw_repeat_hint);
            }

            // In change mode Enter on the last field submits all three entries.
            passSecond.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // If the event is a key-down event on the "enter" button
                    if ((event.getAction() == KeyEvent.ACTION_DOWN)
                            && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        submitChangePassword(passOld.getText().toString(), passFirst.getText().toString(), passSecond.getText().toString());
                        return true;
                    }

                    return false;
                }
            });

            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitChangePassword(passOld.getText().toString(), passFirst.getText().toString(), passSecond.getText().toString());
                }
            });

            biometricSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    callback.onBiometricToggled(isChecked);
                }
            });

        } else if (intent.getBooleanExtra("ask_pass", false)) {
            // Ask mode uses only passFirst and hides the biometric switch row.
            passOld.setVisibility(View.GONE);
            passSecond.setVisibility(View.GONE);
            passwordButtonLayout.setVisibility(View.GONE);

            // secure_pass is required, as in change mode. A missing one reports -2 and closes.
            if (!intent.hasExtra("secure_pass") || intent.getStringExtra("secure_pass") == null) {
                if(callback != null) {
                    callback.onResult(false, null, -2);
                }
                callback = null;
                hideKeyboard(getCurrentFocus());
                finish();
                return;
            }

            securePass = intent.getStringExtra("secure_pass");

            if (intent.hasExtra("title") && intent.getStringExtra("title") != null) {
                titleView.setText(intent.getStringExtra("title"));
            } else {
                titleView.setText(R.string.password_ask_title);
            }

            if (intent.hasExtra("length_hint") && intent.getStringExtra("length_hint") != null) {
                hintView.setText(intent.getStringExtra("length_hint"));
            } else {
                hintView.setText(R.string.password_ask_hint);
            }

            // The count is checked after the title and length hint are set; both checks only close
            // the screen and report -2.
            if (!intent.hasExtra("wrong_pass_count")) {
                if(callback != null) {
                    callback.onResult(false, null, -2);
                }
                callback = null;
                hideKeyboard(getCurrentFocus());
                finish();
                return;
            }

            wrongPassCount = intent.getIntExtra("wrong_pass_count", 0);

            if (wrongPassCount == 4) {
                this.hintView.setText(String.format(getString(R.string.wrong_pass_singular), String.valueOf(5 - wrongPassCount)));
            } else if (wrongPassCount >= 1) {
                this.hintView.setText(String.format(getString(R.string.wrong_pass), String.valueOf(5 - wrongPassCount)));
            }

            if (intent.hasExtra("cancel_button") && intent.getStringExtra("cancel_button") != null) {
                cancelButton.setText(intent.getStringExtra("cancel_button"));
            } else {
                cancelButton.setText(R.string.password_cancel);
            }

            if (intent.hasExtra("continue_button") && intent.getStringExtra("continue_button") != null) {
                continueButton.setText(intent.getStringExtra("continue_button"));
            } else {
                continueButton.setText(R.string.password_continue);
            }

            if (intent.hasExtra("forgot_password_button") && intent.getStringExtra("forgot_password_button") != null) {
                forgotButton.setText(intent.getStringExtra("forgot_password_button"));

                // An empty button text hides the whole forgot row instead of showing a blank
                // button.
                if(intent.getStringExtra("forgot_password_button").length() == 0){
                    forgotLayout.setVisibility(View.GONE);
                }
            } else {
                forgotButton.setText(R.string.forgot_button);
            }

            if (intent.hasExtra("password_hint") && intent.getStringExtra("password_hint") != null) {
                passFirst.setHint(intent.getStringExtra("password_hint"));
            } else {
                passFirst.setHint(R.string.password_ask_pw_hint);
            }

            passFirst.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // If the event is a key-down event on the "enter" button
                    if ((event.getAction() == KeyEvent.ACTION_DOWN)
                            && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        checkPassword(passFirst.getText().toString());
                        return true;
                    }

                    return false;
                }
            });

            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPassword(passFirst.getText().toString());
                }
            });

            // Authentication starts at once on open, and tapping the fingerprint icon starts it
            // again, for example after the prompt was dismissed.
            if (isFingerprintAvailable() && intent.getBooleanExtra("biometric_auth_active", true)) {
                ImageView fingerprintImageView = findViewById(R.id.fingerprint);
                fingerprintImageView.setVisibility(View.VISIBLE);
                fingerprintImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startFingerprintAuth();
                    }
                });

                startFingerprintAuth();
            }
        }

        // The image extras are drawable resource ids; 0 means none, and then the layout's image
        // stays.
        if (intent.hasExtra("background_image") && intent.getIntExtra("background_image", 0) != 0) {
            ImageView backgroundImageView = findViewById(R.id.background_image);
            backgroundImageView.setImageResource(intent.getIntExtra("background_image", 0));
        }

        if (intent.hasExtra("logo_image") && intent.getIntExtra("logo_image", 0) != 0) {
            ImageView logoImageView = findViewById(R.id.logo_image);
            logoImageView.setImageResource(intent.getIntExtra("logo_image", 0));
        }

        // Cancel goes through onBackPressed, so it reports -1.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Forgot goes through cancelAndBack, so it reports -4.
        forgotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAndBack();
            }
        });

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reports onFinished(false) only when no earlier path cleared the callback, for example
        // when the permission dialog or the system closed the screen.
        if(callback != null) {
            callback.onFinished(false);
        }

        callback = null;

        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 2 is handled. An empty result array, which a cancelled request gives,
        // or a denial shows the permission dialog, and that dialog closes the screen.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    showPermissionDialog();
                }
            }
        }
    }
}
