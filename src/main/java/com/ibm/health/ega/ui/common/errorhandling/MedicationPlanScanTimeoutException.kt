/*
 * Signals a medication plan scan that timed out; cause is optional.
 */
package com.ibm.health.ega.ui.common.errorhandling

class MedicationPlanScanTimeoutException(cause: Throwable? = null) : RuntimeException(cause)
