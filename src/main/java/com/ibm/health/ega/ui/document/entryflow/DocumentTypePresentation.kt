/*
 * Wraps one document source option as a selectable list item; its id is the picker type's name, or
 * the label text when no type is set.
 */
package com.ibm.health.ega.ui.document.entryflow

import com.ibm.health.ega.ui.common.list.EgaListItemPresentation
import com.ibm.health.ui.filepicker.FilePickerType

data class DocumentTypePresentation(
    val text: String,
    val type: FilePickerType?,
    val selected : Boolean
) : EgaListItemPresentation {
    override val id: String
        get() = if (type !=null) type.name else text
    override val titleDisplayText: String
        get() = text
    override val isSelected: Boolean
        get() = selected
}
