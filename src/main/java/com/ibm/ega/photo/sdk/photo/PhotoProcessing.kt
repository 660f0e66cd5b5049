package com.ibm.ega.photo.sdk.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point

/**
 * Callers must call setAppContext, then loadModel, before detectDocumentEdges. unloadModel clears
 * the loaded state, so loadModel may be called again afterwards.
 */
interface PhotoProcessing {

    /**
     * Function used to detect document edges.
     *
     * @param bitmap Bitmap.
     *
     * @return document's corners as list of points.
     */
    fun detectDocumentEdges(bitmap: Bitmap): List<Point>

    /**
     * Function used to load document detection model. The model must be loaded before
     * detecting any document. Before calling loadModel() function, you must
     * call setAppContext() function.
     *
     * @throws IllegalStateException when context has not been set.
     */
    fun loadModel()

    /**
     * Function used to process image just after scanning it. It straightens the document area
     * of the bitmap using provided points. Points should be obtained by detectDocumentEdges
     * function.
     *
     * @param bitmap Bitmap.
     * @param edges points as returned by the detectDocumentEdges() function.
     *
     * @return Bitmap.
     */
    fun processImage(bitmap: Bitmap, edges: List<Point>): Bitmap

    /**
     * Function used to rotate image.
     *
     * @param bitmap Bitmap.
     * @param angle Float angle in degrees used to rotate the image.
     *
     * @return Bitmap.
     */
    fun rotateImage(bitmap: Bitmap, angle: Float): Bitmap

    /**
     * Function used to set the Android application context.
     *
     * @param context Context.
     */
    fun setAppContext(context: Context)

    /**
     * Function used to unload document detection model.
     */
    fun unloadModel()
}
