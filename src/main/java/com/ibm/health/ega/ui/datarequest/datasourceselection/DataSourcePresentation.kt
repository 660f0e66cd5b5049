/*
 * Immutable list row for one data source, exposing its stored title, subtitle and selection flag
 * to the shared list interface.
 */
package com.ibm.health.ega.ui.datarequest.datasourceselection

import com.ibm.health.ega.ui.common.list.EgaListItemPresentation

data class DataSourcePresentation(
    val title: String,
    val subtitle: String,
    val type: DataSourceType,
    private val selected: Boolean
) : EgaListItemPresentation {

    /**
     * The enum name serves as id, so rows are told apart by source type, not by text.
     */
    override val id: String get() = type.name
    override val subtitleDisplayText: String get() = subtitle
    override val titleDisplayText: String get() = title
    override val isSelected: Boolean get() = selected

    enum class DataSourceType {
        HOSPITAL,
        INSURANCE,
        KVCONNECT,
        GDT
    }
}
