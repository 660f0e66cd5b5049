/*
 * List item for one recovery option, whose string serves as both its id and its displayed title.
 */
package com.ibm.health.ega.ui.authentication.recovery.options

import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

/**
 * List item for a security key recovery option
 */
data class SecurityKeyOptionPresentation(
    val option: String,
    private val selected: Boolean
) : EgaListItemPresentation {

    override val id = option

    override val titleDisplayText = option

    override val isSelected: Boolean
        get() = selected

    /**
     * Mutable and declared outside the constructor, so it is left out of the data class equals,
     * hashCode and copy.
     */
    var iconResId: Int? = null

    override val displayIconResId: Int?
        get() = iconResId
}
