/*
 * Suspends while SecurityCore registers with the IAM SDK using the given kvnr, last name and
 * registration code.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.generic.CoreUi
import iam.mobile.sdk.android.IAMMobileSDK

suspend fun registerSecurity(
    ui: CoreUi,
    sdk: IAMMobileSDK,
    kvnr: String,
    lastName: String,
    registrationCode: String
): IamCallResult<Unit> = SecurityCore.register(ui, sdk, kvnr, lastName, registrationCode)
