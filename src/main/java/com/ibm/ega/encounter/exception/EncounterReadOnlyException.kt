package com.ibm.ega.encounter.exception

/**
 * Encounters come from the insurance and are read-only: creating, updating or mapping one back fails with this.
 */
object EncounterReadOnlyException : UnsupportedOperationException("Encounters are read-only and can not be created or updated")
