/*
 * Adds identifiers, meta and a server flag to a condition contract, with copy methods that return
 * a changed resource of the same interface.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

interface ConditionResource: MetaProvider, ServerFlagProvider, EgaIdentifierProvider,
    ConditionContract {
    /**
     * Returns a new resource; Condition does this with a data-class copy.
     */
    fun copyWithNewServerFlag(serverFlag: ServerFlag): ConditionResource
    fun copyWithNewlocalIdentifier(localIdentifier: String): ConditionResource
}
