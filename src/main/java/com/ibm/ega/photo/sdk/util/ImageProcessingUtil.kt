package com.ibm.ega.photo.sdk.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.ibm.ppsdk.core.Mat
import com.ibm.ppsdk.core.Point
import com.ibm.ppsdk.ish.DetectDocumentParameters
import com.ibm.ppsdk.ish.Ish
import com.ibm.ppsdk.ish.Utils
import java.io.IOException
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Object responsible for: <br></br>
 * - detecting document edges <br></br>
 * - loading document detection model <br></br>
 * - image processing <br></br>
 * - image rotation <br></br>
 * - unloading document detection model
 */
object ImageProcessingUtil {
    /**
     * Volatile so that other threads see a load or unload immediately. The flag is written only by
     * loadModelInBackground and unloadModel.
     */
    @Volatile
    var isModelLoaded = false
        get() = field

    /**
     * The parameters are built on the first detection and then reused for every later call.
     */
    private val detectParametersLazy = lazy { createDetectParameters() }

    private val detectParameters: DetectDocumentParameters by detectParametersLazy

    internal fun createDetectParameters(): DetectDocumentParameters {
        val parameters = DetectDocumentParameters()
        parameters.set_resizeB(true)
        parameters.set_resize_resolution(200000)
        parameters.set_scaleResult(1.0)
        parameters.set_logTimes(true)
        return parameters
    }

    private fun loadModelInBackground(context: Context) {
        // If loading fails, the flag stays false, so loadModel can be retried.
        isModelLoaded = Ish.loadModelFromAssets(context.assets, "model.dat")
    }

    /**
     * Function used to convert Bitmap to OCV Mat value.
     *
     * @param bitmap Bitmap.
     *
     * @return Mat.
     */
    fun bitmapToMat(bitmap: Bitmap): Mat {
        // to operate we need the image in ARGB_8888 format
        val argbBitmap = bitmap.copy(
            Bitmap.Config.ARGB_8888,
            false
        )
        val source = Mat()
        Utils.bitmapToMat(argbBitmap, source)
        argbBitmap.recycle()

        return source
    }

    /**
     * Function used to decode the bitmap at the given path, scaled down
     * to about the required number of pixels.
     *
     * @param path String.
     * @param requiredSize Int required size of the bitmap.
     *
     * @return Bitmap.
     */
    fun decodeScaledBitmap(path: String, requiredSize: Int): Bitmap {
        val o = BitmapFactory.Options().apply {
            inJustDecodeBounds = true // allow to verify the bitmap dimensions.
        }
        BitmapFactory.decodeFile(path, o) // read the bitmap dimensions.

        // Set the scale: sampleSize needs to be power of 2.
        val sampleSize: Int = computeSampleSize(o.outWidth, o.outHeight, requiredSize)

        // Worked example: 4000x3000 with requiredSize 2,000,000 gives sampleSize 2 and density
        // 1633.
        val density: Int = computeScaledWidth(o.outWidth, o.outHeight, requiredSize)

        val scaledOptions = BitmapFactory.Options().apply {
            inScaled = true
            inSampleSize = sampleSize
            // Decoding scales by inTargetDensity/inDensity after sampling. In the example,
            // sampling gives 2000x1500, and 3266/4000 brings it to about 1633x1225, which is
            // roughly 2.0M pixels.
            inDensity = o.outWidth
            inTargetDensity = density * sampleSize
        }

        return BitmapFactory.decodeFile(
            path,
            scaledOptions
        ) // decode the scaled bitmap with details.
    }

    private fun computeSampleSize(width: Int, height: Int, required: Int): Int {
        var w = width
        var h = height
        var scale = 1
        // The loop halves both sides while half the area still reaches required. For 4000x3000 and
        // 2,000,000 it stops at scale 2. required must be positive, because with 0 the condition
        // stays true even once w and h reach 0. w * h is an Int and overflows for areas above
        // Int.MAX_VALUE.
        while ((w * h) / 2 >= required) {
            w /= 2
            h /= 2
            scale *= 2
        }
        return scale
    }

    private fun computeScaledWidth(width: Int, height: Int, requiredSize: Int): Int {
        val pixels = width * height
        // The width is divided by sqrt(ratio) so that the area shrinks by ratio. For example,
        // 12,000,000 / 2,000,000 gives 6, and 4000 / 2.449 gives 1633.
        val ratio = pixels / requiredSize.toDouble()
        return if (pixels > requiredSize) {
            // Scale the width down so that width * height fits the required size.
            (width / sqrt(ratio)).roundToInt()
        } else {
            // Keep the same density as bitmap is smaller than required size.
            width
        }
    }

    /**
     * Function responsible for detecting edges.
     *
     * @param bitmap Bitmap.
     *
     * @return corners of the object.
     */
    fun recognizeFrame(bitmap: Bitmap): Array<Point> {
        val source = bitmapToMat(bitmap)
        try {
            return detectCorners(source)
        } finally {
            source.release()
        }
    }

    /**
     * Function used to rotate image.
     *
     * @param bitmap Bitmap.
     * @param angle Float angle in degrees used to rotate the image.
     *
     * @return Bitmap.
     */
    fun rotateImage(bitmap: Bitmap, angle: Float): Bitmap {
        // A zero angle returns the same instance. Any other angle returns a new, filtered bitmap,
        // whose bounds grow for angles that are not multiples of 90.
        if (angle != 0f) {
            val matrix = Matrix().apply {
                postRotate(angle)
            }

            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        return bitmap
    }

    /**
     * Function responsible for detecting document corners.
     *
     * @param source OCV Mat.
     *
     * @return corners of detected document (OCV Points).
     */
    private fun detectCorners(source: Mat): Array<Point> =
        Ish.detectDocument(source, detectParameters)
            .get_corners().toArray()

    /**
     *
     * Computing an image's real orientation by checking the EXIF information.
     */
    @Throws(IOException::class)
    fun getRotation(fileName: String): Float {
        val exif: ExifInterface = ExifInterface(fileName)
        val rotation: Int =
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        var rotationInDegrees = 0f
        // Orientations other than the three rotations, including the flipped and transposed
        // values, map to 0.
        when (rotation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotationInDegrees = 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> rotationInDegrees = 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> rotationInDegrees = 270f
        }
        return rotationInDegrees
    }

    /**
     * Function needed to load document detection model.
     */
    @Synchronized
    fun loadModel(context: Context) {
        // A second load without unloadModel throws IllegalStateException.
        check(!isModelLoaded) { ImageProcessingUtil::class.java.name + " is already initialized!" }

        val modelThread: Thread = Thread { loadModelInBackground(context) }

        // run() executes the block on the calling thread, so isModelLoaded is already set when
        // this returns.
        modelThread.run()
    }

    /**
     * Function needed to unloading model.
     */
    @Synchronized
    fun unloadModel() {
        Ish.unloadModel()
        isModelLoaded = false
    }

    /**
     * Loads the native library.
     */
    fun loadNativeLibrary() {
        Utils.loadNativeLibrary()
    }

    /**
     * Function used to convert OCV Mat to Bitmap value.
     *
     * @param mat OCV Mat.
     *
     * @return Bitmap.
     */
    fun matToBitmap(mat: Mat): Bitmap {
        // The bitmap is sized to the Mat, with cols as width and rows as height.
        val bitmap: Bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)

        Utils.matToBitmap(mat, bitmap)

        return bitmap
    }
}
