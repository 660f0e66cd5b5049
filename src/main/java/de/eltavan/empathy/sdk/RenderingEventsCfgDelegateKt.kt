/*
 * Converts a VideoResolution into a Size holding only its width and height.
 */
@file:JvmName("RenderingEventsCfgDelegateKt")

package de.eltavan.empathy.sdk

fun VideoResolution.toSize(): Size {
    return Size(width, height)
}
