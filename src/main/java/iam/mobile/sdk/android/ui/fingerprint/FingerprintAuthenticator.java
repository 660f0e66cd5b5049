/*
 * Drives one fingerprint scan for the dialog. startListening calls FingerprintManager.authenticate
 * with a fresh CancellationSignal, and the framework then calls back into the overridden methods,
 * each of which updates the icon and status text. Only a success, or an error not caused by
 * stopListening, reaches the FingerprintCallback. Help messages and unmatched fingers just show
 * text while the scan continues.
 */
package iam.mobile.sdk.android.ui.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import iam.mobile.sdk.android.R;

/**
 * Listens for a fingerprint with the FingerprintManager and shows the state in the dialog's icon
 * and status text.
 */
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {

    /**
     * Told when a fingerprint was accepted, or when authentication ended for good.
     */
    public interface FingerprintCallback {
        void onAuthenticationCancelled();

        void onAuthenticationSucceeded();
    }

    private final FingerprintManager fingerprintManager;
    private final ImageView icon;
    private final TextView statusView;
    private final FingerprintCallback callback;
    private CancellationSignal cancellationSignal;
    /**
     * Set by stopListening so that the error the framework reports for that cancellation is
     * ignored; reset at each start.
     */
    private boolean selfCancelled;

    public FingerprintAuthenticator(FingerprintManager fingerprintManager, ImageView icon, TextView statusView,
                                    FingerprintCallback callback) {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.statusView = statusView;
        this.callback = callback;
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // Without a manager, sensor hardware or an enrolled fingerprint, it returns silently: no
        // callback fires and the dialog keeps its previous texts.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()
                || !fingerprintManager.hasEnrolledFingerprints()) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        selfCancelled = false;
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        icon.setImageResource(R.drawable.ic_fp_40px);
        statusView.setText(R.string.fingerprint_hint);
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            selfCancelled = true;
            cancellationSignal.cancel();
            // Cleared so that a second stop does nothing.
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // An error the dialog did not cause (for example a lockout) ends the scan, so the dialog
        // is told to give up.
        if (!selfCancelled) {
            showError(errString);
            callback.onAuthenticationCancelled();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger was read but not matched; the sensor keeps listening, so no callback is made.
        showError(statusView.getResources().getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        statusView.setText(R.string.fingerprint_success);
        // Success switches the status text to the success colour; showError sets the warning
        // colour.
        statusView.setTextColor(statusView.getResources().getColor(R.color.success_color, null));
        callback.onAuthenticationSucceeded();
    }

    private void showError(CharSequence error) {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        statusView.setText(error);
        statusView.setTextColor(statusView.getResources().getColor(R.color.warning_color, null));
    }
}
