/*
 * Models a List resource whose entries are references, with status defaulting to "current" and
 * mode to "snapshot", so an item built without arguments still has both set.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.FhirResourceType

data class ListItem(
    override val id: String? = null,
    val title: String? = null,
    val extension: List<Extension> = emptyList(),
    val status: String = STATUS_DEFAULT,
    val mode: String? = MODE_DEFAULT,
    val code: ListItemCodeableConcept? = null,
    val entry: List<Reference> = emptyList(),
    val extensionEntry: List<Extension> = emptyList()
) : FhirResource {
    /**
     * A body property, so it is not part of equals, hashCode or copy.
     */
    override val resourceType: String = FhirResourceType.LIST.resourceType

    /**
     * Takes the reference built by FhirResource and adds the title as display text; a null result
     * stays null.
     */
    override fun toReference(): Reference? {
        val result = super.toReference()
        return result?.copy(display = title)
    }

    companion object {
        const val ID_PREFIX = "list"
        const val STATUS_DEFAULT = "current"
        const val MODE_DEFAULT = "snapshot"
    }
}
