/*
 * Geometry helpers for placing a rendered PDF page: scaling a rectangle between resolutions and
 * fitting one aspect ratio centred inside another.
 */
package com.ibm.health.ega.ui.common.pdf

import android.graphics.Rect

class RectTransformer {
  fun fitSourceInsideTarget(
    sourceWidth: Int,
    sourceHeight: Int,
    targetWidth: Int,
    targetHeight: Int
  ): Rect {
    val sourceRatio = sourceHeight.toFloat() / sourceWidth
    val targetRatio = targetHeight.toFloat() / targetWidth.toFloat()
    val centerCoordinate = sourceRatio / targetRatio
    // Compares height-to-width ratios and letterboxes the source. For example, 612x792 into
    // 595x842 gives 1.294 < 1.415 and a factor of 0.915, so height is 770 and top is 36, giving
    // Rect(0, 36, 595, 806).
    return if (sourceRatio > targetRatio) {
      val width = (targetWidth / centerCoordinate).toInt()
      val left = (targetWidth - width) / 2
      Rect(left, 0, left + width, targetHeight)
    } else if (sourceRatio < targetRatio) {
      val height = (targetHeight * centerCoordinate).toInt()
      val top = (targetHeight - height) / 2
      Rect(0, top, targetWidth, top + height)
    } else {
      Rect(0, 0, targetWidth, targetHeight)
    }
  }

  fun scaleRect(source: Rect, fromDpi: Int, toDpi: Int): Rect =
    with(source) {
      Rect(
        scaleUpDimension(left, fromDpi, toDpi),
        scaleUpDimension(top, fromDpi, toDpi),
        scaleUpDimension(right, fromDpi, toDpi),
        scaleUpDimension(bottom, fromDpi, toDpi),
      )
    }

  /**
   * Truncates toward zero; for example, 612 scaled from 72 to 150 dpi gives 1275.
   */
  fun scaleUpDimension(dimension: Int, fromDpi: Int, toDpi: Int): Int =
    (dimension * (toDpi.toFloat() / fromDpi.toFloat())).toInt()
}
