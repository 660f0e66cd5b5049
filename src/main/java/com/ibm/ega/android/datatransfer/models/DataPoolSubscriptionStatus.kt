/*
 * Enumerates subscription states and parses them from text.
 */
package com.ibm.ega.android.datatransfer.models

import java.util.Locale

enum class DataPoolSubscriptionStatus {
  GRANTED,
  REVOKED,
  UNKNOWN;

  companion object {

    /**
     * Upper-cases with Locale.ROOT before matching, so "granted" gives GRANTED; any unmatched text
     * throws IllegalArgumentException instead of giving UNKNOWN.
     */
    fun from(value: String): DataPoolSubscriptionStatus =
      valueOf(value.toUpperCase(Locale.ROOT))
  }
}
