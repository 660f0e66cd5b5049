/*
 * Holds one care provider's id, name, hospital chain and public key; EMPTY uses every default.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.list

import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class CareProviderEntity(
  val providerId: String = "",
  val name: String? = null,
  val hospitalChain: String? = null,
  val publicKey: String = ""
) : StoreEntity {

  companion object {
    val EMPTY = CareProviderEntity()
  }
}
