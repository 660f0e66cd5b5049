package com.ibm.health.ui.errorhandling

/**
 * An exception notifying that a registration flow has expired because of inactivity.
 */
class InactivityDuringRegistrationException : RuntimeException()
