/*
 * Wraps a ConditionContract with a local identifier, an identifier, a server flag and meta, and
 * delegates every clinical field to the wrapped contract.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta

data class Condition(
    private val conditionContract: ConditionContract,
    override val localIdentifier: String,
    override val identifier: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : ConditionContract by conditionContract, ConditionResource {

    /**
     * This is set in the class body rather than the constructor, so every copy gets the same
     * condition resource type.
     */
    override val resourceType: String = FhirResourceType.CONDITION.resourceType

    /**
     * The data-class copy keeps the contract, identifiers and meta, and replaces only the flag.
     */
    override fun copyWithNewServerFlag(serverFlag: ServerFlag): ConditionResource =
        copy(serverFlag = serverFlag)

    override fun copyWithNewlocalIdentifier(localIdentifier: String): ConditionResource =
        copy(localIdentifier = localIdentifier)

}
