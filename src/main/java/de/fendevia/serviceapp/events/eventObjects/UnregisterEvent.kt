package de.fendevia.serviceapp.events.eventObjects

/**
 * Abmeldung mit anzuzeigender Nachricht und optionaler Weiterleitung zur Registrierung
 */
class UnregisterEvent(val messageResId: Int, val isGoToRegistration: Boolean = false)
