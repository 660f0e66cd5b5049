package com.ibm.epa.client.model.event

import com.fasterxml.jackson.annotation.JsonIgnore
import com.ibm.epa.client.model.error.ClientErrorException
import java.io.Serializable

/**
 * Holds changes as three lists of added, removed and current items.
 *
 * Creating an instance always throws a [ClientErrorException], as this is EPA 2.0 functionality.
 *
 * @param I type of the changed items
 */
data class ChangeSet<I : Any>(
        val addedItems: List<I>,
        val removedItems: List<I>,
        val currentItems: List<I>
) : Serializable {

    /**
     * The throw runs on every construction path, including copy(), so no instance ever exists.
     */
    init {
        throw ClientErrorException("EPA 2.0 functionality.")
    }

    /**
     * Without JsonIgnore, Jackson would serialize this getter as an extra "empty" property.
     */
    @JsonIgnore
    fun isEmpty(): Boolean {
        return addedItems.isEmpty() && removedItems.isEmpty() && currentItems.isEmpty()
    }
}
