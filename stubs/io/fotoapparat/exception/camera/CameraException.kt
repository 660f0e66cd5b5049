// Stand-in for io.fotoapparat.exception.camera.CameraException (see io/fotoapparat/Fotoapparat.kt).
package io.fotoapparat.exception.camera

class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
