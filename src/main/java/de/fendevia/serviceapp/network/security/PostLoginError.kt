/*
 * Runs the action once the UI becomes active, and drops it when the UI is null.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.generic.CoreUi

fun postLoginError(coreUi: CoreUi?, action: () -> Unit) {
    coreUi?.callOnceWhenBecameActive { action() }
}
