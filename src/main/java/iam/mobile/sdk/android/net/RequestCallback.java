package iam.mobile.sdk.android.net;

/**
 * Receives the answer of one JSON-RPC call: the call's result, or the error code and message.
 */
public interface RequestCallback {
	void onSuccess(Object result);

	void onError(int errorCode, String errorMessage);
}
