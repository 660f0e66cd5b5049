/*
 * Stateless singleton function that posts the forced-update event through EventManager when
 * invoked.
 */
package de.fendevia.serviceapp

import de.fendevia.serviceapp.events.EventManager

internal object PostForcedUpdateAction : () -> Unit {
    override fun invoke() {
        EventManager.postForcedUpdateEvent()
    }
}
