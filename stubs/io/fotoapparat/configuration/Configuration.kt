// Stand-in for io.fotoapparat.configuration (see io/fotoapparat/Fotoapparat.kt): the settings the
// code hands to the camera.
package io.fotoapparat.configuration

import io.fotoapparat.preview.Frame
import io.fotoapparat.selector.FlashSelector

/** [frameProcessor] receives each preview frame. */
class CameraConfiguration(val frameProcessor: ((Frame) -> Unit)? = null)

/** Changes to a running camera; null leaves a setting as it is. */
class UpdateConfiguration(val flashMode: FlashSelector? = null)
