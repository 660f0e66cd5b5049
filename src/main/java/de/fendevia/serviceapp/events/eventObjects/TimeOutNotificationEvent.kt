/*
 * Event object type without data; receivers can match only on its class.
 */
package de.fendevia.serviceapp.events.eventObjects

class TimeOutNotificationEvent
