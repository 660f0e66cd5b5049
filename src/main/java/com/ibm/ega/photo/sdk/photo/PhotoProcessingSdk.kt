package com.ibm.ega.photo.sdk.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import com.ibm.ega.photo.sdk.util.ImageProcessingUtil
import com.ibm.ppsdk.core.Mat
import com.ibm.ppsdk.core.MatOfPoint
import com.ibm.ppsdk.ish.Ish

/**
 * PhotoProcessing is an object responsible for:
 * - detecting document edges
 * - loading document detection model
 * - image processing
 * - image rotation
 * - unloading document detection model
 */
class PhotoProcessingSdk : PhotoProcessing {

    /**
     * Function used to return default corners of the document.
     *
     * @param bitmap Bitmap.
     *
     * @return default corners of the document.
     */
    private fun defaultEdges(bitmap: Bitmap): List<Point> {
        // The corners are inset by a tenth of each side and run clockwise from the top-left. For
        // example, a 1000x800 bitmap gives (100,80), (900,80), (900,720) and (100,720).
        val dx = bitmap.width / 10
        val dy = bitmap.height / 10

        return listOf<Point>(
            Point(dx, dy),
            Point(bitmap.width - dx, dy),
            Point(bitmap.width - dx, bitmap.height - dy),
            Point(dx, bitmap.height - dy)
        )
    }

    /**
     * Detects the document corners; falls back to default corners when not exactly four are found.
     */
    override fun detectDocumentEdges(bitmap: Bitmap): List<Point> {
        // Throws IllegalStateException when no model is loaded.
        ensureModelLoaded()

        val corners = ImageProcessingUtil.recognizeFrame(bitmap)

        val points = PointsUtil.convertOCVPointsToPoints(corners)
        // Any result that is not exactly four corners, including an empty one, falls back to the
        // default rectangle. Callers therefore always receive four points.
        if (points.size != 4) return defaultEdges(bitmap)
        return points
    }

    override fun loadModel() {
        // A missing context throws here. A second load without unloadModel also throws
        // IllegalStateException, from ImageProcessingUtil.loadModel.
        appContext?.let { ImageProcessingUtil.loadModel(it) }
            ?: throw IllegalStateException("Context is not initialized. Call setAppContext() method first!")
    }

    /**
     * Straightens the document area of the image using the given edges.
     */
    override fun processImage(bitmap: Bitmap, edges: List<Point>): Bitmap {
        // The edge count is not checked here. Edges are expected in the form detectDocumentEdges
        // returns.
        val source = ImageProcessingUtil.bitmapToMat(bitmap)
        val polyPoints = PointsUtil.convertPointsToOCVPoints(edges)
        val matResult: Mat = applyKeystone(source, polyPoints)
        return ImageProcessingUtil.matToBitmap(matResult)
    }

    override fun rotateImage(bitmap: Bitmap, angle: Float): Bitmap =
        ImageProcessingUtil.rotateImage(bitmap, angle)

    override fun unloadModel() = ImageProcessingUtil.unloadModel()

    /**
     * Straightens the quadrilateral given by the points into a rectangular image.
     */
    private fun applyKeystone(source: Mat, polyPoints: Array<com.ibm.ppsdk.core.Point>): Mat {
        val polyMat = MatOfPoint(*polyPoints)

        //computes the aspect ratio
        val AR = Ish.aspectRatioForQuad(polyMat, source.cols(), source.rows(), -1.0)

        //performs image keystoning
        val result = Mat()
        // keystoneImage writes into the empty result Mat, using the aspect ratio computed above
        // and OUTPUT_RESOLUTION.
        Ish.keystoneImage(
            source,
            result,
            MatOfPoint(*polyPoints),
            AR,
            OUTPUT_RESOLUTION,
            true
        )
        return result
    }

    private fun ensureModelLoaded() {
        check(ImageProcessingUtil.isModelLoaded) { "Model has not been loaded, please call first loadModel(context) function." }
    }

    override fun setAppContext(context: Context) {
        appContext = context
    }

    /**
     * This stays null until setAppContext is called, and loadModel rejects that state.
     */
    private var appContext: Context? = null

    companion object {
        const val OUTPUT_RESOLUTION = 3868706
    }
}
