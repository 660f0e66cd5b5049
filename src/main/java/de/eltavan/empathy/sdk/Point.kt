package de.eltavan.empathy.sdk

/**
 * A position in view pixels.
 */
internal data class Point(var x: Float, var y: Float)
