package iam.mobile.sdk.android.core.call;

import android.app.Activity;

import iam.mobile.sdk.android.core.CERTIFICATE_TYPE;

import java.util.Map;

/**
 * Public SDK API. Methods that take a ServerCallback or LargeTaskCallback report their result
 * through that callback; methods that return a value answer directly. Operations that may show a
 * prompt also take an Activity. Each prompting operation has a short overload and a long one. The
 * long one adds the biometric prompt texts, two error texts and three ints: total attempts
 * allowed, the delay in seconds between two consecutive tries, and how long switching to the
 * biometric option stays disabled. These ints are documented on globalSessionLogin and follow the
 * same order in the other long overloads, even where the parameter names differ. The flag setters
 * (password length, numeric only, intro, regex check, root checking, biometric use and switch
 * button) change how later prompts behave.
 */
public interface PublicMethod {
	/**
	 * To register device with QR code. iamPartnerId must be provided.
	 * 
	 * @param qrString
	 *            QR code string which returned from IAM Application.
	 * @param callback
	 *            callback on background completion.
	 * @param activity
	 *            activity
	 */
	void scanQRCodeAndRegisterDevice(final String qrString,
			final ServerCallback callback, final Activity activity);

	/**
	 * To register device with QR code. iamPartnerId must be provided.
	 *
	 * @param qrString
	 *            QR code string which returned from IAM Application.
	 * @param callback
	 *            callback on background completion.
	 * @param activity
	 *            activity
	 */
	void scanQRCodeAndRegisterDevice(final Map<String, String> header,
												final String qrString,
												final ServerCallback callback,
												final Activity activity);

	/**
	 * Register device with a registration code.
	 *
	 * @param code
	 *            registration code.
	 * @param callback
	 *            callback on background completion.
	 * @param activity
	 *            activity
	 */
	void registerDeviceWithRegistrationCode(final String code,
			final Map<String, String> header,
			final Map<String, String> body, final String iamPartnerId, final ServerCallback callback,
            final Activity activity);

	/**
	 * Verify authorization request, If approved, generate PKCS#7 detached
	 * signature.
	 *
	 * @param transactionId
	 *            the unique id of the corresponded authorization request.
	 * @param callback
	 *            callback on background completion.
	 * @param activity
	 *            activity
	 */
	void approveAuthRequestWithPasscodeAndUniqueID(String transactionId,
			final ServerCallback callback, final Activity activity);

	/**
	 * Verify authorization request, If approved, generate PKCS#7 detached
	 * signature.
	 *
	 * @param transactionId
	 *            the unique id of the corresponded authorization request.
	 * @param callback
	 *            callback on background completion.
	 * @param message
	 *            biometric auth message.
	 * @param title
	 *            biometric auth title.
	 * @param hint
	 *            biometric auth hint.
	 * @param description
	 *            biometric auth description.
	 * @param successTitle
	 *            biometric auth success message.
	 * @param errorTitle
	 *            biometric auth error message.
	 * @param cancel
	 *            biometric auth cancel message.
	 * @param activity
	 *            activity
	 */
	void approveAuthRequestWithPasscodeAndUniqueID(final String transactionId,
			final ServerCallback callback,
			final String message,
			final String title,
			final String hint,
			final String description,
			final String successTitle,
			final String errorTitle,
			final String cancel,
			final String empty_password,
			final String not_recognized,
			int maximum_attempts,
			int second_attempt_delay, int second_attempt_duration,
			final Activity activity);

	/**
	 * Get access token.
	 * 
	 * @param callback
	 *            access token if available and error message if any.
	 */
	void getAccessToken(final ServerCallback callback);

	/**
	 * Get authorization request sent to current device. technical view: get all
	 * unauthorized tasks with current device's unique ID.
	 *
	 * @param callback
	 *            A Server Callback try to provide a access token if needed,
	 *            otherwise, error message.
	 * @param activity
	 *            a valid activity context
	 */
	void getAuthRequest(final ServerCallback callback,
						final Activity activity);

	/**
	 * Get messages.
	 *
	 * @param callback
	 *            server callback.
	 * @param activity
	 *            a valid activity context
	 */
	void getMessages(final ServerCallback callback,
					 final Activity activity);

	/**
	 * Get an OAuth authorization code.
	 *
	 * @param clientId
	 *            OAuth client id.
	 * @param redirectUri
	 *            OAuth redirect uri.
	 * @param callback
	 *            server callback.
	 */
	void getOAuthAuthorizationCode(final String clientId,
								   final String redirectUri,
								   final ServerCallback callback);

	/**
	 * Deny a authorization request sent to current device.
	 *
	 * @param transactionId
	 *            the unique id of the corresponded authorization request.
	 * @param callback
	 *            A Server Callback try to provide a access token if needed,
	 *            otherwise, error message.
	 * @param activity
	 *            a valid activity context
	 */
	void denyAuthRequest(final String transactionId,
			final ServerCallback callback, final Activity activity);

	/**
	 * Check if any of current available certificate expired or not.
	 * 
	 * @return true if any of current available certificate expired, otherwise
	 *         return false.
	 */
	boolean isAnyAvailableCertificateExpired();

    /**
     * Request certificate
     * @param type certificate type
     * @param callback request callback
     */
	void requestCertificateWithType(final CERTIFICATE_TYPE type, final ServerCallback callback);

    /***
     * Whether or not device has certificate provided type.
     *
     * @param type certificate type
     * @return boolean whether or not device has certificate.
     */
	boolean isCertificateAvailable(final CERTIFICATE_TYPE type);

    /**
     * Provide available certificate expiration date.
     *
     * @param type certificate type
     * @return expiration date of the certificate.
     */
	String getCertificateValidToDate(final CERTIFICATE_TYPE type);

	/**
	 * sign data with passcode.
	 *
	 * @param message
	 *            message want to be signed.
	 * @param callback
	 *            A callback try to attach access token if needed, pkcs7
	 *            signature, otherwise, error message.
	 * @param activity
	 *            activity.
	 */
	void createBase64PKCS7Signature(final String message,
			final LargeTaskCallback callback, final Activity activity);

	/**
	 * sign data with passcode.
	 *
	 * @param message
	 *            message want to be signed.
	 * @param callback
	 *            A callback try to attach access token if needed, pkcs7
	 *            signature, otherwise, error message.
	 * @param activity
	 *            activity.
	 */
	void createBase64PKCS7SignatureSecure(final String message,
			final LargeTaskCallback callback, final Activity activity);

	/**
	 * sign data with passcode.
	 *
	 * @param message
	 *            message want to be signed.
	 * @param callback
	 *            A callback try to attach access token if needed, pkcs7
	 *            signature, otherwise, error message.
	 * @param messagePlaceHolder
	 *            biometric auth message.
	 * @param title
	 *            biometric auth title.
	 * @param hint
	 *            biometric auth hint.
	 * @param description
	 *            biometric auth description.
	 * @param successTitle
	 *            biometric auth success message.
	 * @param errorTitle
	 *            biometric auth error message.
	 * @param cancel
	 *            biometric auth cancel message.
	 * @param activity
	 *            activity.
	 */
	void createBase64PKCS7SignatureSecure(final String message,
			final LargeTaskCallback callback,
			final String messagePlaceHolder,
			final String title,
			final String hint,
			final String description,
			final String successTitle,
			final String errorTitle,
			final String cancel,
			final String empty_password,
			final String not_recognized,
			int maximum_attempts,
			int second_attempt_delay, int second_attempt_duration,
			final Activity activity);

	/**
	 * Decrypt a Base64 string.
	 *
	 * @param encryptedString
	 *            String needs to decrypt.
	 * @param callback
	 *            A callback try to return decrypted string, otherwise, error
	 *            message.
	 * @param activity
	 *            activity.
	 */
	void decryptBase64String(final String encryptedString,
			final LargeTaskCallback callback, final Activity activity);

	/**
	 * Decrypt a Base64 string.
	 *
	 * @param encryptedString
	 *            String needs to decrypt.
	 * @param callback
	 *            A callback try to return decrypted string, otherwise, error
	 *            message.
	 * @param messagePlaceHolder
	 *            biometric auth message.
	 * @param title
	 *            biometric auth title.
	 * @param hint
	 *            biometric auth hint.
	 * @param description
	 *            biometric auth description.
	 * @param successTitle
	 *            biometric auth success message.
	 * @param errorTitle
	 *            biometric auth error message.
	 * @param cancel
	 *            biometric auth cancel message.
	 * @param activity
	 *            activity.
	 */
	void decryptBase64String(final String encryptedString,
			final LargeTaskCallback callback,
			final String messagePlaceHolder,
			final String title,
			final String hint,
			final String description,
			final String successTitle,
			final String errorTitle,
			final String cancel,
			final String empty_password,
			final String not_recognized,
			int maximum_attempts,
			int second_attempt_delay, int second_attempt_duration,
			final Activity activity);

	/**
	 * Destroy device private key, access token and certificates.
	 */
	void destroy();

	/**
	 * Check if current device is initialized or not.
	 *
	 * @return true if device is initialized, false for not.
	 */
	boolean isInitialized();

	/**
	 * Check whether device has access token.
	 * 
	 * @return true if current device has access token.
	 */
	boolean isAccessTokenAvailable();

    /**
     * Whether is device registered.
     *
     * @return return true if device registered to given IAM partner.
     */
    boolean isRegisteredFor(String partnerName);

    /**
	 * Whether or not device already have password.
	 *
	 * @return return true if device already have password.
	 */
	boolean isPasswordAdded();

    /**
     * Whether or not the registered IAM partner id is set.
     *
     * @return return true if it has been set.
     */
	boolean isRegisteredIamPartnerIdSet();

	/**
	 * Set registered IAM Username.
	 *
	 * @param registeredIamUsername registered iam username.
	 */
	void setRegisteredIamUsername(String registeredIamUsername);

	/**
	 * get registered IAM Username.
	 *
	 * @return registered IAM Username.
	 */
	String getRegisteredIamUsername();

	/**
	 * Set duration of the global session.
	 *
	 * @param seconds seconds.
	 */
	void setGlobalSessionDuration(int seconds);

	/**
	 * Whether biometric authentication is used.
	 *
	 * @return true if used, otherwise false.
	 */
	boolean isUseBiometricAuth();

	/**
	 * Set whether biometric authentication is used.
	 *
	 * @param useBiometricAuth true if used, otherwise false.
	 */
	void setUseBiometricAuth(boolean useBiometricAuth);

	/**
	 * password minimum length.
	 *
	 * @return minimum password length
	 */
	int getMinimumPasswordLength();

	/**
	 * when password length changed, this method need to be called
     *
	 * @param minimumPasswordLength minimum password length
	 */
	void setMinimumPasswordLength(int minimumPasswordLength);

	/**
	 * only numeric password can be entered.
     *
	 * @return true if only numbers can be entered
	 */
	boolean isOnlyUseNumericPassword();

	/**
	 * when set true password inpput type is number.
     *
	 * @param onlyUseNumericPassword true if only numbers can be entered.
	 */
	void setOnlyUseNumericPassword(boolean onlyUseNumericPassword);

	/**
	 * get enter password tips.
     *
	 * @return true if tips showed, otherwise false
	 */
	boolean isShowSetPasswordIntro();

	/**
	 * set show password intro/tips.
     *
	 * @param showSetPasswordIntro true if tips showed, otherwise false.
	 */
	void setShowSetPasswordIntro(boolean showSetPasswordIntro);

    /**
     * Whether the password is checked against a regex.
     *
     * @return true if regex password check is enabled, otherwise false.
     */
    boolean isRegexPasswordCheck();

    /**
     * Used to enable or disable root checking.
     *
     * @param doRootChecking true to enable otherwise false.
     */
    void setRootChecking(boolean doRootChecking);

    /**
     * Used to enable or disable regex password check.
     *
     */
    void setRegexPasswordCheck(final boolean regexPasswordCheck);

	/**
	 * Hide biometric button in password prompt.
	 *
	 * @param hideBiometricSwitchButton set true if hide the button, otherwise false
	 */
	void setHideBiometricSwitchButton(boolean hideBiometricSwitchButton);

	/**
	 * get biometric switch button hide status.
     *
	 * @return hide status.
	 */
	boolean isHideBiometricSwitchButton();


	/**
	 * reset password and biometric data
     *
     * @param callback reset callback
	 */
	void setPasscode(final ServerCallback callback,
					 final Activity activity);

	/**
	 * reset password and biometric data
     *
     * @param callback reset callback
	 */
	void setPasscode(final ServerCallback callback,
					 final String message,
					 final String title,
					 final String hint,
					 final String description,
					 final String successTitle,
					 final String errorTitle,
					 final String cancel,
					 final String emptyPassword,
					 final String tooShortPassword,
					 final String incorrectPassword,
					 final int maximumTries,
					 final int secondTryDelaySeconds,
					 final int disabledTime,
					 final Activity activity);

	/**
	 * is global session alive.
     *
     * @param callback success when alive, faild when expired.
	 */
	void globalSessionKeepAlive(final ServerCallback callback);

	/**
	 * global session login, device will not work when global session not under alive state.
     *
     * @param callback server callback
     * @param activity activity
	 */
	void globalSessionLogin(final ServerCallback callback,
							final Activity activity);

	/**
	 * global session login, device will not work when global session not under alive state.
     *
     * @param callback server callback
     * @param message biometric auth message.
     * @param title biometric auth title.
     * @param hint biometric auth hint.
     * @param description biometric auth description.
     * @param success biometric auth success message.
     * @param error biometric auth error message.
     * @param cancel biometric auth cancel message.
	 * @param emptyPassword error message
	 * @param tooShortPassword error message
	 * @param maximumTries one int value to indicate total access maximum tries
	 * @param secondTryDelaySeconds delay time between two consecutive tries
	 * @param disabledTime disable switching to biometric options
	 */
	void globalSessionLogin(final ServerCallback callback,
							final String message,
							final String title,
							final String hint,
							final String description,
							final String success,
							final String error,
							final String cancel,
							final String emptyPassword,
							final String tooShortPassword,
							final int maximumTries,
							final int secondTryDelaySeconds,
							final int disabledTime,
							final Activity activity);

	/**
	 * logout global session.
     *
     * @param callback server callback
	 */
	void globalSessionLogout(final ServerCallback callback);
}
