package de.fendevia.serviceapp.events.eventObjects

/**
 * Event welches signalisiert das Benutzerdaten erfolgreich geändert wurden
 */
class UserDataChangedEvent
