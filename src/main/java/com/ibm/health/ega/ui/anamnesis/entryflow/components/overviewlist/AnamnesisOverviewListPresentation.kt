/*
 * Describes the two kinds of overview row the adapter can show. Each has a title, and only the
 * deletable row carries an id and an optional subtitle.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

/**
 * Adding a subclass forces the adapter's `layoutFor` to handle it.
 */
sealed class AnamnesisOverviewListPresentation {

    abstract val title: String

    data class DeleteItemPresentation(
            val id: String,
            override val title: String,
            val subTitle: String? = null
    ) : AnamnesisOverviewListPresentation()

    data class AddItemPresentation(
            override val title: String
    ) : AnamnesisOverviewListPresentation()
}
