package com.ibm.ega.android.communication.data

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

/**
 * Standard Model Transformer interface to be used by classes for converting models to another representation.
 * Both, model and transformed class are required to support identification with the EgaIdentifierProvider interface.
 * Standard functions for accessing the default values are part of this interface.
 */
interface StandardModelTransformer<V : ServerFlagProvider> :
    ModelTransformer<String, V> where V : EgaIdentifierProvider {
    /**Returns true if the transformed has an id with prefix "local-".*/
    override fun isLocalId(id: String): Boolean = id.startsWith("local-")

    /**Returns true if the transformed id is not equal to "NONE".*/
    override fun isValidId(id: String): Boolean = !id.equals("NONE", true)

    /**Returns true if the model objects server flag does not have an error type.**/
    override fun itemIsComplete(item: V): Boolean = !item.serverFlag.isError()

    /**Returns the model objects serverFlag.isEditing property.**/
    override fun itemIsEditing(item: V): Boolean = item.serverFlag.isEditing()

    /**
     * An item is new if its flag says so or if its identifier equals "NONE" in any letter case,
     * such as "none" or "None".
     */
    override fun itemIsNew(item: V): Boolean = item.serverFlag.isNew() || !isValidId(item.identifier)
}
