/*
 * Event object type with no fields; its class alone is the signal.
 */
package de.fendevia.serviceapp.events.eventObjects

class TimeoutLogoutEvent
