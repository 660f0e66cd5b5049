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

    override fun isSelected(): Boolean = selected

    /**
     * The id is the enum name, so two items of the same type share an id.
     */
    override fun getId(): String = type.name

    override fun getTitleDisplayText(): String = text
}
