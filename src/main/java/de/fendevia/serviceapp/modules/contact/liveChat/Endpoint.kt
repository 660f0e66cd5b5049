/*
 * Enumerates three endpoint choices as plain constants without further behaviour.
 */
package de.fendevia.serviceapp.modules.contact.liveChat

enum class Endpoint {
    DEBUG,
    INTEGRATION,
    PRODUKTION
}
