/*
 * Dialog that runs a fingerprint check through FingerprintAuthenticator and reports the outcome to
 * a DialogActionCallback. Callers set the crypto object and callback before it is shown.
 * onCreateView builds the layout and the authenticator, onResume starts listening with the crypto
 * object, and onPause stops listening. A success or cancellation from the authenticator reports
 * true or false and dismisses the dialog, while the cancel button dismisses it and calls onCancel.
 * When recreated from saved state, the dialog reports false and dismisses itself.
 */
package iam.mobile.sdk.android.ui.fingerprint;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import iam.mobile.sdk.android.R;
import iam.mobile.sdk.android.core.DialogActionCallback;

/**
 * About Fingerprint DialogFragment.
 *
 */
public class FingerprintDialogFragment extends DialogFragment implements FingerprintAuthenticator.FingerprintCallback {


    private Button cancelButton;

    private View fingerprintContainer;

    private FingerprintAuthenticator authenticator;

    private FingerprintManager.CryptoObject cryptoObject;

    private Activity hostActivity;

    private DialogActionCallback callback;

    private TextView statusView;

    private TextView descriptionView;

    /**
     * Must be set before onResume, which passes it to startListening.
     */
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    public void setCallback(DialogActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Call only after onCreateView, since it uses getDialog and the status and description views,
     * which are null before then. A null or empty argument leaves the current text unchanged.
     */
    public void setDialogText(String title, String description, String status) {
        if (!TextUtils.isEmpty(title)) {
            getDialog().setTitle(title);
        }

        if (!TextUtils.isEmpty(status)) {
            statusView.setText(status);
        }

        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
        }
    }

    /**
     * Any exception from the callback or from dismiss is swallowed, so it never reaches the
     * authenticator.
     */
    @Override
    public void onAuthenticationCancelled() {
        try{
            if (callback != null) {
                callback.onAuthResult(false);
            }
            dismiss();
        }catch (Exception e) {

        }
    }

    @Override
    public void onAuthenticationSucceeded() {
        try{
            if (callback != null) {
                callback.onAuthResult(true);
            }
            dismiss();
        }catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView, which gets the fingerprint service from it.
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the fragment is being recreated. The pending check is
        // reported as failed and the dialog dismissed.
        if (savedInstanceState != null) {
            try{
                if (callback != null) {
                    callback.onAuthResult(false);
                }
                dismiss();
            }catch (Exception e) {

            }
        }
        // Retaining the instance keeps this object, with its callback and crypto object fields,
        // across configuration changes.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Same restore guard as in onCreate, so on restore a callback may receive
        // onAuthResult(false) twice.
        if (savedInstanceState != null) {
            try{
                if (callback != null) {
                    callback.onAuthResult(false);
                }
                dismiss();
            }catch (Exception e) {

            }
        }

        getDialog().setTitle(getString(R.string.sign_in));
        // The dialog closes only through the cancel button or an authentication outcome, not by an
        // outside touch or back press.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        View dialogContainer = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        cancelButton = (Button) dialogContainer.findViewById(R.id.second_dialog_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling onCancel; this path reports no onAuthResult.
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        FingerprintManager fingerprintManager = (FingerprintManager) hostActivity.getSystemService(Context.FINGERPRINT_SERVICE);

        statusView = (TextView) dialogContainer.findViewById(R.id.fingerprint_status);
        descriptionView = (TextView) dialogContainer.findViewById(R.id.fingerprint_description);
        fingerprintContainer = dialogContainer.findViewById(R.id.fingerprint_container);
        // The authenticator writes its progress to the same status view that setDialogText can
        // overwrite.
        authenticator = new FingerprintAuthenticator(fingerprintManager, (ImageView) dialogContainer.findViewById(R.id.fingerprint_icon), statusView, this);

        cancelButton.setText(R.string.cancel_button);
        fingerprintContainer.setVisibility(View.VISIBLE);
        return dialogContainer;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the sensor while paused; onResume restarts it with the same crypto object.
        authenticator.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        authenticator.startListening(cryptoObject);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells the caller the views now exist, after which setDialogText can be used.
        if (callback != null) {
            callback.onDialogCreated();
        }
    }
}
