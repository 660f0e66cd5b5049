/*
 * Signals a medication plan missing its first page; cause is optional.
 */
package com.ibm.health.ega.ui.common.errorhandling

class MedicationPlanFirstPageMissingException(cause: Throwable? = null) : RuntimeException(cause)
