/*
 * A compound view for attachments: it inflates a shared layout with a title row and a container,
 * then fills the container with one preview row per attachment. Callers pick one of two list
 * binders. setAttachments takes full Attachment items that carry their own icon, optional action
 * icon and callbacks. setSlimAttachments takes SlimAttachment items and routes every tap through
 * the single onClickListener property. setAttachmentType and setInfoLabel control the title row
 * independently of the list.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.toVisibility
import java.util.Locale

/**
 * Both optional attributes are applied in init, so XML values take effect before any setter runs.
 */
class HuiAttachment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        // The layout must be inflated first, because every findViewById call below and in the
        // setters looks up views from it.
        inflate(context, R.layout.ega_common_attachment, this)
        // Replaces any layout params, so the view always fills the parent's width and wraps its
        // height.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        // ega_info goes through setInfoLabel, so an XML info value also makes the title row
        // visible.
        attrs?.readAttributes(R.styleable.HuiAttachment, context) {
            getString(R.styleable.HuiAttachment_ega_title)?.let {
                findViewById<TextView>(R.id.ega_attachment_type_left_title).text = it
            }
            getString(R.styleable.HuiAttachment_ega_info)?.let {
                setInfoLabel(it)
            }
        }
    }

    /**
     * The lambdas in setSlimAttachments read this property only when a row is tapped, so it may be
     * assigned after the rows are bound.
     */
    var onClickListener: ((SlimAttachment) -> Unit)? = null

    /**
     * Keeps the left, right and bottom padding of the root layout and replaces only the top
     * padding with the ega_grid_three dimension.
     */
    fun removeExtraTopSpacing() {
        findViewById<LinearLayout>(R.id.ega_common_attachment_root_view).setPadding(
            findViewById<LinearLayout>(R.id.ega_common_attachment_root_view).paddingLeft,
            resources.getDimension(R.dimen.ega_grid_three).toInt(),
            findViewById<LinearLayout>(R.id.ega_common_attachment_root_view).paddingRight,
            findViewById<LinearLayout>(R.id.ega_common_attachment_root_view).paddingBottom
        )
    }

    /**
     * The title row is shown when either title is non-blank and hidden only when both are null or
     * blank. For example, (null, "2 files") shows the row with the right text.
     */
    fun setAttachmentType(type: AttachmentType) {
        val visible: Boolean
        if (type.leftTitle.isNullOrBlank()) {
            if (type.rightTitle.isNullOrBlank()) {
                visible = false
            } else {
                findViewById<TextView>(R.id.ega_attachment_type_left_title).text = type.leftTitle
                findViewById<TextView>(R.id.ega_attachment_right_title).text = type.rightTitle
                visible = true
            }
        } else {
            findViewById<TextView>(R.id.ega_attachment_type_left_title).text = type.leftTitle
            findViewById<TextView>(R.id.ega_attachment_right_title).text = type.rightTitle
            visible = true
        }
        findViewById<LinearLayout>(R.id.ega_attachment_type).setVisibility(visible.toVisibility())
    }

    /**
     * Rebuilds the list from scratch, so calling it twice leaves only the second list.
     */
    fun setAttachments(attachments: List<Attachment>) {
        val attachmentsViewGroup = findViewById<LinearLayout>(R.id.ega_attachments_container)
        attachmentsViewGroup.removeAllViews()
        for (attachment in attachments) {
            val view = inflate(R.layout.ega_common_attachment_preview)
            view.run {
                findViewById<ImageView>(R.id.ega_attachment_image).setIconImage(attachment.icon)
                findViewById<TextView>(R.id.ega_attachment_filename).setFileNameText(attachment.fileName)
                // A tap on the file container calls the attachment's own callback with this view,
                // not the shared onClickListener.
                findViewById<ViewGroup>(R.id.ega_attachment_file_container).bindClickListener(attachment.onClickListener)
                // A null actionIcon hides the action icon. Otherwise it gets the drawable, the
                // tint and a click handler.
                findViewById<ImageView>(R.id.ega_attachment_action_icon).bindActionIcon(
                    attachment.actionIcon,
                    attachment.onActionClickListener
                )
                this@HuiAttachment.findViewById<LinearLayout>(R.id.ega_attachments_container).addView(view)
            }
        }
    }

    /**
     * Hides the right title for a null or blank label but always shows the type row, so only the
     * left title may remain visible.
     */
    fun setInfoLabel(label: String?) {
        findViewById<TextView>(R.id.ega_attachment_right_title).setVisibility((label.isNullOrBlank().not()).toVisibility())
        findViewById<TextView>(R.id.ega_attachment_right_title).text = label
        findViewById<LinearLayout>(R.id.ega_attachment_type).setVisibility(VISIBLE)
    }

    /**
     * Every row's click calls onClickListener with its SlimAttachment, and the action icon is
     * always hidden.
     */
    fun setSlimAttachments(attachments: List<SlimAttachment>, useDocumentTitle: Boolean = false) {
        val attachmentsViewGroup = findViewById<LinearLayout>(R.id.ega_attachments_container)
        attachmentsViewGroup.removeAllViews()
        for (attachment in attachments) {
            val view = inflate(R.layout.ega_common_attachment_preview)
            view.run {
                // The extension is matched case-insensitively. Types without an IconType, such as
                // PKCS7MIME or XML, map to UNKNOWN and show the generic page icon.
                val iconType = IconType.getIconType(attachment.fileType.extension)
                findViewById<ImageView>(R.id.ega_attachment_image).setIconImage(iconType)
                val fileNameView = findViewById<TextView>(R.id.ega_attachment_filename)
                fileNameView?.run {
                    // Non-PDF files show a generic photo title unless the document title is requested
                    if ((attachment.fileType == FileType.PDF || useDocumentTitle))
                        setText(attachment.fileName)
                    else
                        setText(R.string.ega_document_foto_title)
                }
                // Inside view.run the listener is set on the whole inflated row, not on the file
                // container.
                setOnClickListener { this@HuiAttachment.onClickListener?.invoke(attachment) }
                findViewById<ImageView>(R.id.ega_attachment_action_icon).setVisibility(GONE)
                this@HuiAttachment.findViewById<LinearLayout>(R.id.ega_attachments_container).addView(view)
            }
        }
    }

    /**
     * The exhaustive when over the sealed objects sends UNKNOWN and PDF to the page drawable and
     * every image type to the photo drawable.
     */
    private fun ImageView.setIconImage(type: IconType) {
        when (type) {
            IconType.UNKNOWN -> setImageResource(R.drawable.ega_common_document_page)
            IconType.PDF -> setImageResource(R.drawable.ega_common_document_page)
            IconType.PNG, IconType.JPG, IconType.JPEG, IconType.GIF, IconType.WEBP ->
                setImageResource(R.drawable.ega_common_document_photo)
        }
    }

    /**
     * actionIconImage and actionIconColor are resource IDs resolved against this view's resources.
     * The click passes this HuiAttachment to the action.
     */
    private fun ImageView.bindActionIcon(icon: ActionIcon?, action: (HuiAttachment) -> Unit) {
        icon?.run {
            setImageDrawable(ResourcesCompat.getDrawable(this@HuiAttachment.resources, actionIconImage, null))
            setColorFilter(ResourcesCompat.getColor(this@HuiAttachment.resources, actionIconColor, null))
            setOnClickListener {
                action(this@HuiAttachment)
            }
        } ?: setVisibility(false.toVisibility())
    }

    private fun TextView.setFileNameText(text: String) {
        setText(text)
    }

    /**
     * Declared on a nullable receiver, so a row without the file container is skipped without
     * binding.
     */
    private fun ViewGroup?.bindClickListener(callback: (HuiAttachment) -> Unit) {
        this?.setOnClickListener {
            callback(this@HuiAttachment)
        }
    }

    data class AttachmentType(
        val leftTitle: String?,
        val rightTitle: String?
    )

    /**
     * Each rawType is a lowercase extension, which getIconType compares against the lowercased
     * input.
     */
    sealed class IconType(val rawType: String) {
        companion object {
            fun getIconType(extension: String): IconType {
                return when (extension.lowercase(Locale.ROOT)) {
                    PDF.rawType -> PDF
                    PNG.rawType -> PNG
                    JPG.rawType -> JPG
                    JPEG.rawType -> JPEG
                    GIF.rawType -> GIF
                    WEBP.rawType -> WEBP
                    else -> UNKNOWN
                }
            }
        }

        object UNKNOWN : IconType("")
        object PDF : IconType("pdf")
        object PNG : IconType("png")
        object JPG : IconType("jpg")
        object JPEG : IconType("jpeg")
        object GIF : IconType("gif")
        object WEBP : IconType("webp")
    }


    /**
     * documentId is not read here, but the whole item is passed to onClickListener on a tap.
     */
    data class SlimAttachment(val documentId: String, val fileType: FileType, val fileName: String)
    data class Attachment(
        val icon: IconType,
        val actionIcon: ActionIcon?,
        val fileName: String,
        val onClickListener: (HuiAttachment) -> Unit,
        val onActionClickListener: (HuiAttachment) -> Unit
    )

    data class ActionIcon(val actionIconImage: Int, val actionIconColor: Int)

    /**
     * This set is wider than IconType, and the extra types fall back to UNKNOWN when getIconType
     * maps them.
     */
    sealed class FileType(val extension: String) {
        object UNKNOWN : FileType("")
        object PDF : FileType("pdf")
        object PNG : FileType("png")
        object JPG : FileType("jpg")
        object JPEG : FileType("jpeg")
        object GIF : FileType("gif")
        object PKCS7MIME : FileType("pkcs7mime")
        object WEBP : FileType("webp")
        object XML : FileType("xml")
    }
}
