/*
 * Lists consent states.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields

enum class ConsentStatus: KeepFields {
  GRANTED, REVOKED, UNKNOWN;
  companion object {
    fun fromValue(value: String?): ConsentStatus? {
      // Matches names ignoring case, so "granted" gives GRANTED; null or unmatched text returns
      // null.
      return values().firstOrNull { it.name.equals(value, true) }
    }
  }
}
