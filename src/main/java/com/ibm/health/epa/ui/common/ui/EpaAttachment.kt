/*
 * Custom LinearLayout showing a header row with left and right titles above a container that holds
 * one EpaAttachmentTile per attachment. There are two ways to fill it: setAttachments takes
 * Attachment items that carry their own click callbacks, while setSlimAttachments takes library
 * SlimAttachment items and sends clicks through the shared onClickListener property. Both clear
 * the container first, so each call replaces the earlier tiles instead of appending to them. The
 * title and info XML attributes are read once, during construction.
 */
package com.ibm.health.epa.ui.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.toVisibility

class EpaAttachment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Shared callback for tiles built by setSlimAttachments; it is read at click time, so it can
     * be assigned after the tiles exist.
     */
    var onClickListener: ((HuiAttachment.SlimAttachment) -> Unit)? = null

    data class Attachment(val fileName: String?, val onClickListener: (EpaAttachment) -> Unit)

    init {
        inflate(context, R.layout.epa_common_attachment, this)
        /**
         * Sets default params of full parent width and wrapped height.
         */
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        attrs?.readAttributes(R.styleable.HuiAttachment, context) {
            it.getString(R.styleable.HuiAttachment_ega_title)?.let { text ->
                findViewById<TextView>(R.id.epa_attachment_type_left_title).text = text
            }
            // Goes through setInfoLabel, which also forces the header row visible.
            it.getString(R.styleable.HuiAttachment_ega_info)?.let { text ->
                setInfoLabel(text)
            }
        }
    }

    /**
     * Shows the header row only when at least one title has non-blank text; for example, a left
     * title "A" with a null right title shows the row, while both null or blank hides it and
     * leaves the earlier title texts unchanged.
     */
    fun setAttachmentType(type: HuiAttachment.AttachmentType) {
        var signedByDoctorTextVisible = false
        if (type.leftTitle.isNullOrBlank() && type.rightTitle.isNullOrBlank()) {
            // Keep the type hidden.
        } else {
            signedByDoctorTextVisible = true
            findViewById<TextView>(R.id.epa_attachment_type_left_title).text = type.leftTitle
            findViewById<TextView>(R.id.epa_attachment_right_title).text = type.rightTitle
        }
        findViewById<LinearLayout>(R.id.epa_attachment_type).visibility =
            signedByDoctorTextVisible.toVisibility()
    }

    private fun setIconResource(image: ImageView, resourceId: Int) {
        image.setImageResource(resourceId)
    }

    private fun setFileNameText(textView: TextView, fileName: String) {
        textView.text = fileName
    }

    private fun bindClickListener(viewGroup: ViewGroup?, block: (EpaAttachment) -> Unit) {
        viewGroup?.setOnClickListener { block(this) }
    }

    fun setAttachments(value: List<EpaAttachment.Attachment>) {
        findViewById<LinearLayout>(R.id.epa_attachments_container).removeAllViews()

        value.forEach { attachment ->
            EpaAttachmentTile(context).apply {
                // A null fileName marks a missing document: the not-found icon, a hidden filename
                // view and a visible empty label; an empty string still counts as a file here.
                val hasFile = attachment.fileName != null

                setIconResource(
                    image = findViewById(R.id.epa_attachment_image),
                    resourceId = if (hasFile) {
                        R.drawable.epa_common_document_page
                    } else {
                        R.drawable.epa_common_attachment_document_not_found
                    }
                )

                attachment.fileName?.let {
                    setFileNameText(
                        textView = findViewById(R.id.epa_attachment_filename),
                        fileName = it
                    )
                }

                findViewById<TextView>(R.id.epa_attachment_filename).isGone = !hasFile
                findViewById<TextView>(R.id.epa_attachment_empty).isVisible = !hasFile

                // Inside apply this resolves to this layout's bindClickListener, so the handler is
                // set on the tile's file container and receives this EpaAttachment, not the tile.
                bindClickListener(
                    viewGroup = findViewById(R.id.epa_attachment_file_container),
                    block = attachment.onClickListener
                )

                // Qualified receiver needed because a bare findViewById inside apply would search
                // the tile instead of this layout.
                this@EpaAttachment.findViewById<LinearLayout>(R.id.epa_attachments_container).addView(this)
            }
        }
    }

    /**
     * A null or blank value hides only the right title; the header row is made visible anyway, so
     * the left title stays shown.
     */
    fun setInfoLabel(value: String?) {
        findViewById<TextView>(R.id.epa_attachment_right_title).isVisible = !value.isNullOrBlank()
        findViewById<TextView>(R.id.epa_attachment_right_title).text = value
        findViewById<LinearLayout>(R.id.epa_attachment_type).isVisible = true
    }

    fun setSlimAttachments(value: List<HuiAttachment.SlimAttachment>) {
        findViewById<LinearLayout>(R.id.epa_attachments_container).removeAllViews()
        value.forEach { attachment ->
            getEpaAttachmentTile(attachment)
        }
    }

    /**
     * Every slim tile uses the document icon and keeps the empty label hidden.
     */
    private fun EpaAttachment.getEpaAttachmentTile(attachment: HuiAttachment.SlimAttachment) {
        val epaAttachmentTile = EpaAttachmentTile(context).apply {
            setIconResource(
                image = findViewById(R.id.epa_attachment_image),
                resourceId = R.drawable.epa_common_document_page
            )
            findViewById<TextView>(R.id.epa_attachment_filename)?.apply {
                if (attachment.fileType == HuiAttachment.FileType.PDF) {
                    // Only show the filename if it's a PDF. Otherwise show the "Foto" subtitle.
                    this.text = attachment.fileName
                } else {
                    this.setText(R.string.ega_document_foto_title)
                }
                isVisible = true
            }
            findViewById<TextView>(R.id.epa_attachment_empty)?.isGone = true
            // Unlike setAttachments, the listener covers the whole tile and passes the
            // SlimAttachment to the shared onClickListener; while that property is null a click
            // does nothing.
            setOnClickListener {
                onClickListener?.invoke(attachment)
            }
        }
        findViewById<LinearLayout>(R.id.epa_attachments_container).addView(epaAttachmentTile)
    }
}
