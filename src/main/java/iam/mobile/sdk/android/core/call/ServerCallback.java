package iam.mobile.sdk.android.core.call;

/**
 * Receives the outcome of an SDK call: the result, or an error code with its message.
 */
public interface ServerCallback {
	void onSuccess(CallResult<?> callResult);

	void onError(int code, String message);
}
