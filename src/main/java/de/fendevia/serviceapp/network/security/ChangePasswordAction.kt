/*
 * Returns a suspend lambda that calls SecurityCore.changePassword on the SDK it receives, using
 * the coreUi captured here.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.generic.CoreUi
import iam.mobile.sdk.android.IAMMobileSDK

internal fun changePasswordAction(coreUi: CoreUi): suspend (IAMMobileSDK) -> IamCallResult<Unit> = { sdk ->
    SecurityCore.changePassword(sdk, coreUi)
}
