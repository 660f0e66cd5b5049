// Stand-in for io.fotoapparat.selector (see io/fotoapparat/Fotoapparat.kt): functions that pick one
// of the options a camera offers.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash

sealed class LensPosition {
    object Back : LensPosition()
}

typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?

typealias FlashSelector = Iterable<Flash>.() -> Flash?

/** The back camera, if there is one. */
fun back(): LensPositionSelector = { firstOrNull { it == LensPosition.Back } }

/** Flash off, if the camera can switch it. */
fun off(): FlashSelector = { firstOrNull { it == Flash.Off } }

/** Flash on, if the camera has it. */
fun on(): FlashSelector = { firstOrNull { it == Flash.On } }
