package de.fendevia.serviceapp.events.eventObjects

/**
 * Carries the IBAN of the bank account chosen for a bonus payment.
 */
class BonusBankSelectedEvent(val iban: String)
