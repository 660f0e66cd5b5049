/*
 * Hands out the shared ImageProcessingSdk singleton typed as ImageProcessing.
 */
package com.ibm.ega.photo.sdk

object ImageProcessingProvider {

    fun provideImageProcessing(): ImageProcessing = ImageProcessingSdk
}
