package iam.mobile.sdk.android.entity;

/**
 * A pending authorization request: its unique ID and the short message shown to the user.
 */
public class AuthData {

	private String uniqueAuthID;
	private String authMessageShort;

	public String getUniqueAuthID() {
		return uniqueAuthID;
	}

	public void setUniqueAuthID(String uniqueAuthID) {
		this.uniqueAuthID = uniqueAuthID;
	}

	public String getAuthMessageShort() {
		return authMessageShort;
	}

	public void setAuthMessageShort(String authMessageShort) {
		this.authMessageShort = authMessageShort;
	}
}
