package de.fendevia.serviceapp.events.eventObjects

/**
 * Teilt mit, dass das Postfach neu geladen werden muss
 */
class MailboxReloadRequiredEvent
