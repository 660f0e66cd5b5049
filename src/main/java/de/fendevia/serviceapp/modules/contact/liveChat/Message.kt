package de.fendevia.serviceapp.modules.contact.liveChat

/**
 * One chat message as the text chat lists it: who sent it and what it says.
 */
data class Message(val name: String, val message: String)
