/*
 * Wraps a DocumentSource and a selection flag as a list item; the item id comes from the source's
 * first coding, and the title comes from its text.
 */
package com.ibm.health.ega.ui.document.entryflow.sourcepicker

import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class DocumentSourcePickerPresentation(
    val source: DocumentSource,
    private val selected: Boolean
) : EgaListItemPresentation {

    /**
     * Throws IllegalStateException when the coding list is empty or its first code is null.
     */
    override val id: String
        get() = checkNotNull(source.coding.getOrNull(0)?.code) {
            "Could not obtain document source coding"
        }
    override val titleDisplayText: String
        get() = source.text

    override val isSelected: Boolean
        get() = selected
}
