package com.ibm.ega.condition.models.exception

/**
 * Conditions come from the insurance and are read-only: creating or updating one fails with this.
 */
object ConditionReadOnlyException : UnsupportedOperationException("Conditions are read-only and can not be created or updated")
