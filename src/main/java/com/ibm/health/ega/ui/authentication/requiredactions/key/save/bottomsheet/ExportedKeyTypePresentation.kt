/*
 * Wraps one export choice as a list item. The enum's type string becomes the item id and the label
 * becomes the title.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class ExportedKeyTypePresentation(
    val typeExported: ExportedKeyType,
    val text: String,
    private val selected: Boolean = false
) : EgaListItemPresentation {
    override val id: String
        get() = typeExported.type

    override val titleDisplayText: String
        get() = text

    override val isSelected: Boolean
        get() = selected

    /**
     * Types for the saved and exported registration keys
     */
    enum class ExportedKeyType(val type: String) {
        /**
         * Each type string equals its constant name, so the four item ids are distinct.
         */
        PDF_SAVE("PDF_SAVE"), PDF_SHARE("PDF_SHARE"), PHOTO_SAVE("PHOTO_SAVE"), PHOTO_SHARE("PHOTO_SHARE")
    }
}
