package de.fendevia.serviceapp.events.eventObjects

/**
 * @deprecated use UserDataChangedEvent
 */
@Deprecated("use UserDataChangedEvent")
class InsurantChangedEvent
