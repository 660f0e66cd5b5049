package com.ibm.ega.android.communication.models.dto

import com.ibm.health.common.annotations.KeepFields

interface RevisionDTOProvider : KeepFields {
  /**
   * The revision the server gave the resource, if any.
   */
  val revision: String?
}
