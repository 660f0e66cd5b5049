/*
 * Once the UI becomes active, reports Error.IAM_LOGIN_ERROR to the callback; a null UI skips
 * everything.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error

suspend fun runWithLoginBlock(coreUi: CoreUi?, callback: SecurityCore.IamCallback<*>) {
    coreUi?.callOnceWhenBecameActive(
        onActive = { callback.onError(Error.IAM_LOGIN_ERROR) }
    )
}
