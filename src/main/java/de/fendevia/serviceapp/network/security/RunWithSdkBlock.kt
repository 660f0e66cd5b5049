/*
 * Once the UI is active, reports Error.IAM_SETUP_ERROR; a null UI or callback reports nothing.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error

suspend fun runWithSdkBlock(
    coreUi: CoreUi?,
    callback: SecurityCore.IamCallback<*>?
) {
    coreUi?.callOnceWhenBecameActive(
        onActive = { callback?.onError(Error.IAM_SETUP_ERROR) }
    )
}
