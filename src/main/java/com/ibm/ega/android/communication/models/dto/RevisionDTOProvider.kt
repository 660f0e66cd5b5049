package com.ibm.ega.android.communication.models.dto

import com.ibm.health.common.annotations.KeepFields

interface RevisionDTOProvider : KeepFields {
  /**
   * Non-null, so every implementer must always supply a revision string.
   */
  val revision: String
}
