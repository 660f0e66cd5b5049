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
    fun String.isLocalId(): Boolean = this.startsWith("local-")

    /**Returns true if the transformed id is not equal to "NONE".*/
    fun String.isValidId(): Boolean = !this.equals("NONE", true)

    /**Returns true if the model objects server flag does not have an error type.**/
    fun V.itemIsComplete(): Boolean = !serverFlag.isError()

    /**Returns the model objects serverFlag.isEditing property.**/
    fun V.itemIsEditing(): Boolean = serverFlag.isEditing()

    /**
     * An item is new if its flag says so or if its identifier equals "NONE" in any letter case,
     * such as "none" or "None".
     */
    fun V.itemIsNew(): Boolean = serverFlag.isNew() || !identifier.isValidId()
}
