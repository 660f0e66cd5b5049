package iam.mobile.sdk.android.core;

/**
 * Reports what happened in the fingerprint dialog to the screen that opened it.
 */
public interface DialogActionCallback {
    /** The fingerprint was accepted (true) or authentication ended without it (false). */
    void onAuthResult(boolean ok);

    /** The user pressed the dialog's cancel button. */
    void onCancel();

    /** The dialog's views exist; its texts may be set now. */
    void onDialogCreated();
}
