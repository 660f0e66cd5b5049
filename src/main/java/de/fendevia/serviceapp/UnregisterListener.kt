/*
 * Handles completion of an unregister request. The event's flag decides whether the registration
 * process starts again on the activity or the whole application restarts.
 */
package de.fendevia.serviceapp

import androidx.appcompat.app.AppCompatActivity
import de.fendevia.serviceapp.events.eventObjects.UnregisterEvent
import de.fendevia.serviceapp.modules.register.RegisterManager
import de.fendevia.serviceapp.network.NetworkDialogManager

class UnregisterListener(private val unregisterEvent: UnregisterEvent,
                         private val activity: MainActivity) : NetworkDialogManager.UnregisterCallback {
    override fun onUnregistered() {
        // When the flag is false, the registration process is skipped and the activity restarts
        // the application.
        if (unregisterEvent.isGoToRegistration) {
            RegisterManager.startRegisterProcess(activity as AppCompatActivity)
        } else {
            activity.restartApplication()
        }
    }
}
