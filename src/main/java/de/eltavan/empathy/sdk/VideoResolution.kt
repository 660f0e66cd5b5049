/*
 * Groups width, height and rotation into one immutable value with data-class equality.
 */
package de.eltavan.empathy.sdk

data class VideoResolution constructor(val width: Int, val height: Int, val rotation: Int)
