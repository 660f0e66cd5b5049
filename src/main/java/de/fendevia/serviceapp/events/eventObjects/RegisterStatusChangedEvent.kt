/*
 * Event object pairing a RegisterStatus with an optional, nullable user message.
 */
package de.fendevia.serviceapp.events.eventObjects

import de.fendevia.serviceapp.modules.register.RegisterStatus

class RegisterStatusChangedEvent(
        val registerStatus: RegisterStatus,
        val userMessage: String?)
