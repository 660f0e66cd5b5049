package com.ibm.health.ega.ui.medication.hints

/**
 * Argument of the medication plan consent sheet and fragment: true when an earlier consent exists
 * (the sheet then asks before it is dismissed by back).
 */
internal const val EXTRA_OLD_CONSENT_FLAG = "EXTRA_OLD_CONSENT_FLAG"
