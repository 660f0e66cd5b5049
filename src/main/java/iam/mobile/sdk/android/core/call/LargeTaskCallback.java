package iam.mobile.sdk.android.core.call;

/**
 * Receives the outcome of a signing or decryption task: the result, or an error message.
 */
public interface LargeTaskCallback {
	void onSuccess(CallResult<?> callResult);

	void onError(String message);
}
