/*
 * Callable object that applies an EpaAttachmentTile's styled XML attributes to that tile during
 * its construction, receiving the attribute TypedArray.
 */
package com.ibm.health.epa.ui.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.util.updateMargins

internal class EpaAttachmentTileAttributesReader(private val context: Context, private val tile: EpaAttachmentTile) : (TypedArray) -> Unit {

    override fun invoke(typedArray: TypedArray) {
        // A missing or empty title leaves the tile in its empty state, the same rule setFilename
        // uses.
        val title = typedArray.getString(R.styleable.EpaAttachmentTile_epa_title)
        tile.findViewById<TextView>(R.id.epa_attachment_filename).text = title ?: ""
        tile.updateEmptyState(filenameNotSet = title.isNullOrEmpty())

        // The brand accent colour is the fallback when no icon tint attribute is given.
        var color = ContextCompat.getColor(context, com.ibm.health.ui.R.color.ega_hui_brandAccent70)
        color = typedArray.getColor(
            R.styleable.EpaAttachmentTile_epa_icon_tint,
            color
        )
        tile.findViewById<ImageView>(R.id.epa_attachment_image)
            .imageTintList = ColorStateList.valueOf(color)

        // The grid half dimension is the fallback margin when the margin attribute is absent.
        val defaultTitleMargin = typedArray.resources.getDimensionPixelSize(com.ibm.health.ui.R.dimen.ega_grid_one_half)
        val titleMargin = typedArray.getDimensionPixelSize(
            R.styleable.EpaAttachmentTile_epa_title_margin,
            defaultTitleMargin
        )
        tile.findViewById<TextView>(R.id.epa_attachment_filename).updateMargins(titleMargin)
    }
}
