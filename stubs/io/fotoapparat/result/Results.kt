// Stand-in for io.fotoapparat.result (see io/fotoapparat/Fotoapparat.kt): results of the camera,
// handed to callbacks once they are there.
package io.fotoapparat.result

import android.graphics.Bitmap
import android.graphics.BitmapFactory

class PendingResult<T>(private val result: T?) {
    fun whenDone(callback: (T?) -> Unit) = callback(result)

    fun whenAvailable(callback: (T?) -> Unit) = callback(result)

    fun <R> transform(transformer: (T) -> R): PendingResult<R> = PendingResult(result?.let(transformer))
}

/** A taken picture: its encoded bytes and how far it is turned. */
class Photo(val encodedImage: ByteArray, val rotationDegrees: Int)

class BitmapPhoto(val bitmap: Bitmap, val rotationDegrees: Int)

class PhotoResult(val pendingResult: PendingResult<Photo>)

/** Decodes the picture to a bitmap. */
fun PhotoResult.toBitmap(): PendingResult<BitmapPhoto> = pendingResult.transform { photo ->
    BitmapPhoto(BitmapFactory.decodeByteArray(photo.encodedImage, 0, photo.encodedImage.size), photo.rotationDegrees)
}
