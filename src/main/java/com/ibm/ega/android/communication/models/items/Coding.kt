/*
 * Serializable code value made of system, code, optional version and display, with an all-null
 * empty form and an older conversion to a DTO.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

data class Coding(
  val system: String?, val code: String?, val version: String? = null, val display: String?
) : Serializable, KeepFields {

  companion object {
    const val none = "none"

    internal val empty = Coding(
      null,
      null,
      null,
      null
    )
  }

  /**
   * True only when all four fields are null, since data-class equality compares every constructor
   * property.
   */
  val isEmpty: Boolean
    get() = this == empty

  @Deprecated("Use CodingConverter.from instead")
  fun toDto(): CodingDTO {
    return CodingDTO(
      system, code?.plainStringToBase64Value(), version, display?.plainStringToBase64Value()
    )
  }

}
