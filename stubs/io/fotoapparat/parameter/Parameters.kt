// Stand-in for io.fotoapparat.parameter (see io/fotoapparat/Fotoapparat.kt).
package io.fotoapparat.parameter

/** How the preview fills its view. */
sealed class ScaleType {
    object CenterCrop : ScaleType()
}

/** Flash modes. */
sealed class Flash {
    object Off : Flash()
    object On : Flash()
}

/** Size of a frame in pixels. */
data class Resolution(val width: Int, val height: Int)
