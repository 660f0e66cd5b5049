/*
 * Serializable holder for a session record's unique id, username, device id, signature and scope
 * array, set and read through plain accessors.
 */
package iam.mobile.sdk.android.entity;

import java.io.Serializable;

/**
 * Open session record.
 */
public class SessionRecord implements Serializable {

	private String uniqueId;
	private String username;
	private String deviceId;
	private String signature;
	private String[] scopes;

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setScopes(String[] scopes) {
		this.scopes = scopes;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String[] getScopes() {
		return scopes;
	}

	public String getUsername() {
		return username;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o instanceof SessionRecord) {
			SessionRecord other = (SessionRecord) o;
			// Scopes are not compared, so two records that differ only in their scopes count as
			// equal.
			return (uniqueId.equals(other.uniqueId) && username.equals(other.username) && deviceId.equals(other.deviceId))
					&& signature.equals(other.signature);
		}

		return false;
	}

}
