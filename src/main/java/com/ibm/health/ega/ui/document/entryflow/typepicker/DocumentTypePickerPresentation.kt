/*
 * Adapts a DocumentType into a list item. Its id is the first coding's code, its title is the type
 * text, and its selection state comes from the constructor flag.
 */
package com.ibm.health.ega.ui.document.entryflow.typepicker

import com.ibm.ega.document.models.document.DocumentType
import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class DocumentTypePickerPresentation(val type: DocumentType,
                                          private val selected: Boolean) : EgaListItemPresentation {
    override val id: String get() {
        // A type with an empty coding list, or a null first code, throws IllegalStateException
        // here, so every item shown in the list needs at least one coded entry.
        return type.coding.getOrNull(0)?.code ?: error("Could not obtain document type coding")
    }

    override val titleDisplayText: String get() {
        return type.text
    }

    override val isSelected: Boolean get() {
        return selected
    }
}
