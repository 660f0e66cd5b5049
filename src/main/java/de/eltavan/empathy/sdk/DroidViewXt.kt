/*
 * Geometry helpers that turn a view's position and size into four corner points and compare those
 * corners in screen coordinates, where y grows downward. The comparisons decide containment, edge
 * collisions and conversion to an Android Rect. All comparisons are strict, so points or edges
 * that merely touch count as inside, not as exceeding or colliding.
 */
@file:JvmName("DroidViewXt")

package de.eltavan.empathy.sdk

import android.graphics.Rect
import android.view.View

/**
 * Fails at runtime if the parent is missing or is not a View.
 */
internal val VideoLayout.frameSize: Size
    get() {
        return Size((parent as View).getWidth(), (parent as View).getHeight())
    }

internal fun Point.withY(y: Float): Point {
    // The parameter y shadows the receiver's y, so the result keeps x and takes the new y.
    return Point(x, y)
}

internal fun Point.withX(x: Float): Point {
    // Here the parameter x shadows, so the result takes the new x and keeps the receiver's y.
    return Point(x, y)
}

internal fun Size.scaleToHeight(dHeight: Int): Size {
    // Multiplies before dividing to keep precision, for example 1920x1080 scaled to height 540
    // gives 1920*540/1080 = 960. A zero height divides by zero.
    return Size(width * dHeight / height, dHeight)
}

internal fun View.isOutOfBounds(x: Float, y: Float): Boolean {
    // Compares against the view's position in its parent, translation included.
    return (x < getX()) || (y < getY()) || x > getX() + getWidth() || y > getY() + getHeight()
}

internal fun Bounds.isWithinBounds(view: Bounds): Boolean {
    // Returns true when the argument lies inside the receiver, because each exceeds check asks
    // whether the argument sticks out past the receiver.
    return !exceedsLeft(view) && !exceedsRight(view) && !exceedsBottom(view) && !exceedsTop(view)
}

internal fun View.isWithinBounds(view: View): Boolean {
    return this.bounds.isWithinBounds(view.bounds)
}

internal fun Bounds.toRect(): Rect {
    // Float corners are truncated toward zero into left, top, right and bottom.
    return Rect(
        bottomLeft.x.toInt(),
        upperLeft.y.toInt(),
        upperRight.x.toInt(),
        bottomLeft.y.toInt()
    )
}

internal fun Bounds.exceedsLeft(other: Bounds): Boolean {
    return other.upperLeft.isLeftOf(upperLeft)
}

internal fun Bounds.exceedsTop(other: Bounds): Boolean {
    return other.upperLeft.isAbove(upperLeft)
}

internal fun Bounds.exceedsBottom(other: Bounds): Boolean {
    return other.bottomLeft.isBelow(bottomLeft)
}

internal fun Bounds.exceedsRight(other: Bounds): Boolean {
    return other.upperRight.isRightOf(upperRight)
}

internal fun Point.isLeftOf(other: Point): Boolean {
    return x < other.x
}

internal fun Point.isRightOf(other: Point): Boolean {
    return x > other.x
}

internal fun Point.isAbove(other: Point): Boolean {
    return y < other.y
}

internal fun Point.isBelow(other: Point): Boolean {
    return y > other.y
}

/**
 * Checks the x axis only, despite the generic name.
 */
internal fun Bounds.collidesOnlyOnAxisWith(it: Bounds) =
    collidesOnXAxisWith(it) && !collidesOnYAxisWith(it)

internal fun Bounds.collidesOnlyOnYAxisWith(it: Bounds) =
    collidesOnYAxisWith(it) && !collidesOnXAxisWith(it)

// True if this spans the top or the bottom edge of the other bounds
internal fun Bounds.collidesOnYAxisWith(it: Bounds): Boolean {
    // Example: this spans y 0..10 and the other spans 5..20, so 10 > 5 and 0 < 5 and the check is
    // true.
    return (bottomLeft.isBelow(it.upperLeft)
            && upperLeft.isAbove(it.upperLeft)
            || upperLeft.isAbove(it.bottomLeft)
            && bottomLeft.isBelow(it.bottomLeft))
}

// True if this spans the right or the left edge of the other bounds
internal fun Bounds.collidesOnXAxisWith(it: Bounds): Boolean {
    // Only the bottom corners are compared, so the vertical position plays no part here.
    return (bottomLeft.isLeftOf(it.bottomRight)
            && bottomRight.isRightOf(it.bottomRight)
            || bottomRight.isRightOf(it.bottomLeft)
            && bottomLeft.isLeftOf(it.bottomLeft))
}

internal val View.bounds: Bounds
    get() {
        // The corners run clockwise from upper left. getX and getY include translation.
        return Bounds(
            Point(getX(), getY()),
            Point(getX() + getWidth(), getY()),
            Point(getX() + getWidth(), getY() + getHeight()),
            Point(getX(), getY() + getHeight())
        )
    }

internal val View.displaySize
    get() = Size(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
