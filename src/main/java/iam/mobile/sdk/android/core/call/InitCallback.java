/*
 * Callback pair reporting either a ready IAMMobileSDK instance or an error string.
 */
package iam.mobile.sdk.android.core.call;

import iam.mobile.sdk.android.IAMMobileSDK;

public interface InitCallback {
	void onIAMSDKInitSuccess(final IAMMobileSDK sdk);
	
	void onIAMSDKInitError(final String error);
}
