package iam.mobile.sdk.android.exception;

/**
 * Thrown when the SDK is used against its rules, e.g. before it is configured or initialized.
 */
public class IllegalUsageException extends RuntimeException {

	public IllegalUsageException(String message) {
		super(message);
	}
}
