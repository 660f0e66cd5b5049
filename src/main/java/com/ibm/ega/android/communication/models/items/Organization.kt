/*
 * Holds an organization record whose two identifiers default to "NONE" and whose lists default to
 * empty. It exposes identifier, metadata and server-flag state through three provider interfaces.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag

data class Organization(
    override val localIdentifier: String = "NONE",
    override val identifier: String = "NONE",
    val name: String? = null,
    val type: List<CodeableConcept> = emptyList(),
    val address: Address? = null,
    val identifiers: List<Identifier> = emptyList(),
    val telecom: List<ContactPoint> = emptyList(),
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {
    /**
     * Uses the EgaIdentifierProvider default implementation, named explicitly among the inherited
     * supertypes.
     */
    override fun provideIdentifier(): String = super<EgaIdentifierProvider>.provideIdentifier()

    companion object {
        // Only localIdentifier is set here, so identifier stays "NONE" and the flag starts as
        // Preparing.
        fun create(localId: String) = Organization(
            localId,
            serverFlag = ServerFlag.Preparing
        )
    }
}
