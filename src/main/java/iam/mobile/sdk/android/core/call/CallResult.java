package iam.mobile.sdk.android.core.call;

/**
 * The value a successful SDK call hands to its callback.
 */
public class CallResult<T> {

	private final T result;

	public CallResult(T result) {
		this.result = result;
	}

	public T getResult() {
		return result;
	}
}
