/*
 * Holds a rectangle's four corners; fromPointAndSize treats p as upper-left and adds width to x
 * and height to y for the others.
 */
package de.eltavan.empathy.sdk

internal data class Bounds(var upperLeft: Point, var upperRight: Point, var bottomRight: Point, var bottomLeft: Point) {
    companion object {
        fun fromPointAndSize(p: Point, size: Size): Bounds {
            return Bounds(
                p,
                p.withX(p.x + size.width),
                p.withX(p.x + size.width).withY(p.y + size.height),
                p.withY(p.y + size.height)
            )
        }
    }
}
