/*
 * Describes one selectable coupling option as a list item, mapping text and selected onto the list
 * item properties.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class OptionPresentation(
    val text: String,
    val type: OptionType,
    val selected: Boolean
) : EgaListItemPresentation {

    enum class OptionType {
        BARCODE,
        SCAN
    }

    override val isSelected: Boolean get() = selected

    /**
     * The id is the enum name, so BARCODE gives "BARCODE".
     */
    override val id: String get() = type.name

    override val titleDisplayText: String get() = text
}
