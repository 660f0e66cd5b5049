/*
 * Holds a no-argument lambda that passes the R.string.generic_deactivated resource ID to
 * EventManager.postUnregister.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.events.EventManager

internal val getAndApproveAuthRequestDeactivated: () -> Unit = {
    EventManager.postUnregister(R.string.generic_deactivated)
}
