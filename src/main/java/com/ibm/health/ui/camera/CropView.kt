package com.ibm.health.ui.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ibm.health.ui.databinding.EgaDocumentImageCropViewBinding
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows a photo with the detected document corners on top; the user moves the corners and
 * [croppedArea] gives them back in the photo's pixel coordinates.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = EgaDocumentImageCropViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var image: Bitmap? = null
    private var edges: List<Point> = emptyList()

    // How the photo is fitted into the view: view = photo * scale + offset.
    private var scale = 1f
    private var offsetX = 0f
    private var offsetY = 0f

    /**
     * Shows [image] and places the corners at [edges], given in the image's pixels. Without four
     * edges the corners start at the image's corners.
     */
    fun initView(image: Bitmap, edges: List<Point>) {
        this.image = image
        this.edges = edges
        binding.sourceImageView.setImageBitmap(image)
        if (width > 0 && height > 0) placeCorners() else post { placeCorners() }
    }

    /**
     * The corners in the image's pixels, in the order they were given.
     */
    val croppedArea: List<Point>
        get() {
            val bitmap = image ?: return emptyList()
            return binding.polygonView.points.map {
                Point(
                    ((it.x - offsetX) / scale).roundToInt().coerceIn(0, bitmap.width),
                    ((it.y - offsetY) / scale).roundToInt().coerceIn(0, bitmap.height)
                )
            }
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (image != null && w > 0 && h > 0) post { placeCorners() }
    }

    private fun placeCorners() {
        val bitmap = image ?: return
        if (width == 0 || height == 0 || bitmap.width == 0 || bitmap.height == 0) return
        // The image view fits the photo into the view, centred, keeping its aspect ratio.
        scale = min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        offsetX = (width - bitmap.width * scale) / 2
        offsetY = (height - bitmap.height * scale) / 2
        val corners = edges.takeIf { it.size == 4 } ?: listOf(
            Point(0, 0), Point(bitmap.width, 0), Point(bitmap.width, bitmap.height), Point(0, bitmap.height)
        )
        binding.polygonView.bounds =
            floatArrayOf(offsetX, offsetY, offsetX + bitmap.width * scale, offsetY + bitmap.height * scale)
        binding.polygonView.points = corners.map { PointF(it.x * scale + offsetX, it.y * scale + offsetY) }
    }
}
