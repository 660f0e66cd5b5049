package com.ibm.ega.photo.sdk.photo

/**
 * Object responsible for converting points to Android's points and reverse.
 */
object PointsUtil {

    /**
     * Function used to convert OCV Point to Android`s Point.
     *
     * @param point com.ibm.ppsdk.core.Point (OCV Point).
     *
     * @return Point (Android`s Point).
     */
    private fun toAndroidPoint(point: com.ibm.ppsdk.core.Point): android.graphics.Point {
        // toInt truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0. A round trip through
        // this object drops fractional coordinates.
        return android.graphics.Point(point.x.toInt(), point.y.toInt())
    }

    /**
     * Function used to convert OCV Points to Android`s Points.
     *
     * @param pointsArray Array<com.ibm.ppsdk.core.Point> (OCV Points).
     *
     * @return List<Point> (Android`s Point-s).
     */
    fun convertOCVPointsToPoints(pointsArray: Array<com.ibm.ppsdk.core.Point>): List<android.graphics.Point> {
        // Order is preserved, so corner order survives the conversion. An empty array gives an
        // empty list.
        return pointsArray.map { toAndroidPoint(it) }
    }

    /**
     * Converts a Android`s Point to OCV Point.
     *
     * @param point android.graphics.Point (Android`s Point).
     *
     * @return Point (OCV Point).
     */
    private fun toOcvPoint(point: android.graphics.Point): com.ibm.ppsdk.core.Point {
        return com.ibm.ppsdk.core.Point(point.x.toDouble(), point.y.toDouble())
    }

    /**
     * Function used to convert Android`s Points to OCV Points.
     *
     * @param points List<android.graphics.Point> (Android`s Points).
     *
     * @return Array<com.ibm.ppsdk.core.Point> (OCV Points).
     */
    fun convertPointsToOCVPoints(points: List<android.graphics.Point>): Array<com.ibm.ppsdk.core.Point> {
        // Int to Double is exact here, so no precision is lost in this direction.
        return points.map { toOcvPoint(it) }.toTypedArray()
    }
}
