/*
 * Captures coreUi, transactionId and callback, then returns a suspend lambda that hands them with
 * the received SDK to SecurityCore.getAndApproveAuthRequest. The callback travels alongside the
 * IamCallResult that the lambda returns.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.generic.CoreUi
import iam.mobile.sdk.android.IAMMobileSDK

internal fun getAndApproveAuthRequestAction(coreUi: CoreUi, transactionId: String, callback: SecurityCore.IamCallback<Unit>)
        : suspend (IAMMobileSDK) -> IamCallResult<Unit> = { iamMobileSDK -> SecurityCore.getAndApproveAuthRequest(iamMobileSDK, coreUi, transactionId, callback)}
