/*
 * A single attachment preview row with an icon, a filename text and an empty-state label, where
 * only one of the two texts is visible at a time. Built from code without attributes, it starts in
 * the empty state with the brand accent icon tint and the default filename margin. Inflated from
 * XML, it hands the styled attributes to EpaAttachmentTileAttributesReader, which applies the same
 * settings and falls back to those same values.
 */
package com.ibm.health.epa.ui.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.updateMargins

class EpaAttachmentTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.epa_common_attachment_preview, this)
        if (attrs == null) {
            findViewById<TextView>(R.id.epa_attachment_filename).text = ""
            updateEmptyState(true)
            findViewById<ImageView>(R.id.epa_attachment_image)
                .imageTintList = ColorStateList.valueOf(
                context.resources.getColor(
                    com.ibm.health.ui.R.color.ega_hui_brandAccent70,
                    context.theme
                )
            )
            findViewById<TextView>(R.id.epa_attachment_filename).updateMargins(
                resources.getDimensionPixelSize(com.ibm.health.ui.R.dimen.ega_grid_one_half)
            )
        } else {
            attrs.readAttributes(
                R.styleable.EpaAttachmentTile,
                context,
                { EpaAttachmentTileAttributesReader(
                    context = context,
                    tile = this@EpaAttachmentTile
                )(it) }
            )
        }
    }

    /**
     * Keeps the filename and the empty label mutually exclusive; passing true shows the empty
     * label.
     */
    internal fun updateEmptyState(filenameNotSet: Boolean) {
        findViewById<TextView>(R.id.epa_attachment_filename).isVisible = !filenameNotSet
        findViewById<TextView>(R.id.epa_attachment_empty).isVisible = filenameNotSet
    }

    /**
     * A null filename is stored as an empty string, and both null and empty switch to the empty
     * state, while a blank " " still counts as set.
     */
    fun setFilename(filename: String?) {
        findViewById<TextView>(R.id.epa_attachment_filename).text = filename ?: ""
        updateEmptyState(filenameNotSet = filename.isNullOrEmpty())
    }
}
