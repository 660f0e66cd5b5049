package de.fendevia.serviceapp.network.security

import iam.mobile.sdk.android.IAMMobileSDK

/**
 * Turns biometric login on the SDK on or off and hides the biometric switch button when it is off.
 */
suspend fun setBiometricLoginEnabledBlock(
    sdk: IAMMobileSDK,
    isEnabled: Boolean
): IamCallResult<Unit> {
    sdk.isUseBiometricAuth = isEnabled
    // The switch button is shown exactly when biometric auth is enabled.
    sdk.isHideBiometricSwitchButton = !isEnabled
    return IamCallResult()
}
